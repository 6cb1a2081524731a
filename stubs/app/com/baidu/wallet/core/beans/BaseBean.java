// Stands in for Baidu Wallet's request bean base class. The wallet service is not reachable from this app, so a bean
// answers on the main thread that the service is unavailable (billing answers unpaid).
package com.baidu.wallet.core.beans;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseBean {
    /** 服务不可用 */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    protected final Context mContext;
    private IBeanResponseCallback mRspCallback;

    protected BaseBean(Context context) {
        this.mContext = context;
    }

    public abstract int getBeanId();

    public void setResponseCallback(IBeanResponseCallback callback) {
        this.mRspCallback = callback;
    }

    /** The answer is posted, so the caller has shown its progress dialog before it arrives. */
    public void execBean() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mRspCallback != null) {
                    mRspCallback.onBeanExecFailure(getBeanId(), ERROR_SERVICE_UNAVAILABLE, "百度钱包服务不可用");
                }
            }
        });
    }
}
