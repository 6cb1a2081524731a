/*
 * Generated constants holding the full names of the app's two custom push-receive permissions,
 * each prefixed with the package name.
 */
package cn.bravidor.handinfo;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE="cn.bravidor.handinfo.pad.permission.MIPUSH_RECEIVE";
    public static final String XGPUSH_RECEIVE="cn.bravidor.handinfo.pad.permission.XGPUSH_RECEIVE";
  }
}
