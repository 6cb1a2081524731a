/*
 * Clears the mobile number field on click and moves focus to it, so the user can type a new number
 * at once.
 */
package com.baidu.paysdk.ui;

import android.view.View;

class BindCardClearMobileListener implements View.OnClickListener {
    final BindCardImplActivity activity;


    BindCardClearMobileListener(BindCardImplActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.userInfoView.getMobileEditText().setText("");
        activity.userInfoView.getMobileEditText().requestFocus();
    }
}
