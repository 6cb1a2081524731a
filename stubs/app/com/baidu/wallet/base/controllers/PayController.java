// Stands in for Baidu Wallet's com.baidu.wallet.base.controllers.PayController: only its callback interfaces are used.
package com.baidu.wallet.base.controllers;

import com.baidu.paysdk.datamodel.PayRequest;

public class PayController {

    /** 订单价格变化 */
    public interface PriceChangeCallback {
        void onPriceChanged(PayRequest.PayPrice price);
    }

    /** 用户要选择支付方式 */
    public interface SelectPayTypeCallback {
        void onSelectPayType();
    }
}
