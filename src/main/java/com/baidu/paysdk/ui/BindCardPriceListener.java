/*
 * When the pay price changes, shows the controller's price tip in priceTipView, or empty text when
 * there is none, and then asks the controller to refresh the price.
 */
package com.baidu.paysdk.ui;

import android.text.TextUtils;

import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.wallet.base.controllers.PayController;

class BindCardPriceListener implements PayController.PriceChangeCallback {
    final BindCardImplActivity activity;


    BindCardPriceListener(BindCardImplActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPriceChanged(PayRequest.PayPrice price) {
        String msg = activity.mBindCardController.getPriceTip();
        // A null or empty tip clears the view instead of leaving the old text.
        activity.priceTipView.setText(TextUtils.isEmpty(msg) ? "" : msg);
        activity.mBindCardController.refreshPrice();
    }
}
