/*
 * Callback run after an Rx operation finishes, handed its result as an untyped Object.
 */
package cn.bravidor.handinfo.rxjava.irx;

/**
 * Rx 执行之后的事件的回调方法
 */

public interface onCompleteListener {
    void onComplete(Object obj);
}
