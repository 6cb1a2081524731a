/*
 * Passes the pay controller's request to choose a pay type straight to the welcome activity's
 * selectPayType.
 */
package com.baidu.paysdk.ui;

import com.baidu.wallet.base.controllers.PayController;

class WelcomeSelectPayTypeListener implements PayController.SelectPayTypeCallback {
    final WelcomeActivity activity;


    WelcomeSelectPayTypeListener(WelcomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSelectPayType() {
        activity.selectPayType();
    }
}
