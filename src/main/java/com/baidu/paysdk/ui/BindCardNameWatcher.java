/*
 * Watches the true-name field. The first edit logs "clickInputTrueName" once, and each edit
 * refreshes the confirm button and passes the name field and its tip view to access$3700.
 */
package com.baidu.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class BindCardNameWatcher implements TextWatcher {
    final BindCardImplActivity activity;
    private boolean reported = false;


    BindCardNameWatcher(BindCardImplActivity activity) {
        this.activity = activity;
    }


    @Override
    public void afterTextChanged(Editable s) {
        // The flag belongs to the instance, so a new watcher would log the event again.
        if (!reported) {
            PayStatisticsUtil.onEvent(activity, "clickInputTrueName", "", activity.getStatisticsInfo());
            reported = true;
        }

        String temp = activity.userInfoView.getTrueNameText().getText().toString();
        activity.updateConfirmButton();
        // The ID, mobile, CVV2 and date watchers share this step, each passing its own field and
        // tip.
        BindCardImplActivity.access$3700(activity, activity.userInfoView.getTrueNameText(), activity.userInfoView.getNameTip());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
