package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Dismisses dialog 3 on click, then passes false to BindCardImplActivity.access$3900 with the same
 * activity.
 */
class BindCardCancelListener implements View.OnClickListener {
    final BindCardImplActivity activity;


    BindCardCancelListener(BindCardImplActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(activity, 3);
        // The same method gets true from BindCardErrorActionListener for error code 100028.
        BindCardImplActivity.access$3900(activity, false);
    }
}
