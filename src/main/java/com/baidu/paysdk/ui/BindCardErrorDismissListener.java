/*
 * Closes dialog 33 on click without checking errorCode, unlike BindCardErrorActionListener, which
 * also acts on codes 100027 and 100028.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class BindCardErrorDismissListener implements View.OnClickListener {
    final BindCardImplActivity activity;


    BindCardErrorDismissListener(BindCardImplActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(activity, 33);
    }
}
