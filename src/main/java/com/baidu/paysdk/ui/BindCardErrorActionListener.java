/*
 * Dismisses dialog 33, then acts on the activity's stored errorCode. Code 100027 passes
 * errorResponse to access$3800, code 100028 passes true to access$3900, and any other code only
 * closes the dialog.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class BindCardErrorActionListener implements View.OnClickListener {
    final BindCardImplActivity activity;


    BindCardErrorActionListener(BindCardImplActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        GlobalUtils.safeDismissDialog(activity, 33);

        if (activity.errorCode == 100027) {
            BindCardImplActivity.access$3800(activity, activity.errorResponse);

        } else if (activity.errorCode == 100028) {
            BindCardImplActivity.access$3900(activity, true);
        }

    }
}
