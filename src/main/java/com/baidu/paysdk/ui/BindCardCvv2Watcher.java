/*
 * Watches the CVV2 field. The first edit logs one statistics event. Every change refreshes the
 * confirm button and passes the field and its tip view to access$3700. Once the text is three
 * characters long, it also calls access$3600 with index 0.
 */
package com.baidu.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class BindCardCvv2Watcher implements TextWatcher {
    final BindCardImplActivity activity;
    /**
     * Set after the first event, so "clickInputCvv2" is logged once per watcher instance rather
     * than once per keystroke.
     */
    boolean reported = false;


    BindCardCvv2Watcher(BindCardImplActivity activity) {
        this.activity = activity;
    }


    @Override
    public void afterTextChanged(Editable s) {
        if (!reported) {
            PayStatisticsUtil.onEvent(activity, "clickInputCvv2", "", activity.getStatisticsInfo());
            reported = true;
        }
        activity.updateConfirmButton();
        BindCardImplActivity.access$3700(activity, activity.cardInfoView.getCvv2InputView(), activity.cardInfoView.getCvv2Tip());
        if (activity.cardInfoView.getCvv2InputView().getText().toString().length() == 3) {
            BindCardImplActivity.access$3600(activity, activity.cardInfoView.getCvv2InputView(), 0, true);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
