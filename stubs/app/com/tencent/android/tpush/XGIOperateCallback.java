/*
 * Stand-in for com.tencent.android.tpush.XGIOperateCallback of Tencent XG push (TPNS), which no registry
 * serves: the answer to registerPush.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
