/*
 * Only dismisses dialog 3 on click, unlike BindCardCancelListener, which also passes false to
 * access$3900.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class BindCardCloseDialogListener implements View.OnClickListener {
    final BindCardImplActivity activity;


    BindCardCloseDialogListener(BindCardImplActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(activity, 3);
    }
}
