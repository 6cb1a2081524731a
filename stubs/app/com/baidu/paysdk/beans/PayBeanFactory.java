// Stands in for Baidu Wallet's com.baidu.paysdk.beans.PayBeanFactory: makes request beans by id.
package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class PayBeanFactory {
    /** 校验卡信息 */
    public static final int BEAN_ID_CHECK_CARD_INFO = 5;
    private static PayBeanFactory instance;

    public static synchronized PayBeanFactory getInstance() {
        if (instance == null) {
            instance = new PayBeanFactory();
        }
        return instance;
    }

    /** The tag names the screen that asks; no other bean id is made here. */
    public BaseBean getBean(Context context, int beanId, String tag) {
        if (beanId == BEAN_ID_CHECK_CARD_INFO) {
            return new CheckCardInfoBean(context);
        }
        return null;
    }
}
