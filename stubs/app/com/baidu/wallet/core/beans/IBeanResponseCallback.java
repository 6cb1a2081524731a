// Stands in for Baidu Wallet's bean response callback: how a request bean reports its result.
package com.baidu.wallet.core.beans;

public interface IBeanResponseCallback {
    void onBeanExecSuccess(int beanId, Object response, String message);

    void onBeanExecFailure(int beanId, int errorCode, String errorMessage);
}
