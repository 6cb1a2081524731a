/*
 * Watches the ID field. The first edit logs "clickInputIdCard" once, and every edit refreshes the
 * confirm button and passes the field and its tip view to access$3700.
 */
package com.baidu.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class BindCardIdWatcher implements TextWatcher {
    final BindCardImplActivity activity;
    /**
     * Set to true after the first event and never reset, so the event is sent at most once per
     * watcher instance.
     */
    private boolean reported = false;


    BindCardIdWatcher(BindCardImplActivity activity) {
        this.activity = activity;
    }


    @Override
    public void afterTextChanged(Editable s) {
        if (!reported) {
            PayStatisticsUtil.onEvent(activity, "clickInputIdCard", "", activity.getStatisticsInfo());
            reported = true;
        }
        String temp = activity.userInfoView.getIdEditText().getText().toString();
        activity.updateConfirmButton();
        BindCardImplActivity.access$3700(activity, activity.userInfoView.getIdEditText(), activity.userInfoView.getIdTip());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
