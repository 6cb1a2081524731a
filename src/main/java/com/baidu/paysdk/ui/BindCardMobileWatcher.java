/*
 * Watches the mobile number field. The first edit logs "clickInputMobileNo" once, and every edit
 * refreshes the confirm button and passes the field and its tip view to access$3700.
 */
package com.baidu.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class BindCardMobileWatcher implements TextWatcher {
    final BindCardImplActivity activity;
    /**
     * Set after the first event and never reset, so the statistics call happens at most once per
     * watcher instance.
     */
    private boolean reported = false;


    BindCardMobileWatcher(BindCardImplActivity activity) {
        this.activity = activity;
    }


    @Override
    public void afterTextChanged(Editable s) {
        if (!reported) {
            PayStatisticsUtil.onEvent(activity, "clickInputMobileNo", "", activity.getStatisticsInfo());
            reported = true;
        }
        activity.updateConfirmButton();
        // Runs on every change, including deletions down to an empty field.
        BindCardImplActivity.access$3700(activity, activity.userInfoView.getMobileEditText(), activity.userInfoView.getMobileTip());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
