// Stands in for Baidu Wallet's com.baidu.paysdk.beans.CheckCardInfoBean (the request that checks a bank card's details).
package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class CheckCardInfoBean extends BaseBean {

    public CheckCardInfoBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return PayBeanFactory.BEAN_ID_CHECK_CARD_INFO;
    }
}
