package cn.bravidor.handinfo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.bravidor.handinfo.pad";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appconfirmPad";
  public static final int VERSION_CODE = 80;
  public static final String VERSION_NAME = "2.6.0";
}
