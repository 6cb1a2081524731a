/*
 * Dismisses dialog 35 on click, then finishes the activity when its controller is a
 * BindCardByFullController, and otherwise calls updateChangeCard.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.paysdk.controllers.BindCardByFullController;
import com.baidu.wallet.core.utils.GlobalUtils;

class BindCardBackClickListener implements View.OnClickListener {
    /**
     * The activity whose dialog, controller and card state the click acts on.
     */
    final BindCardBaseActivity activity;


    BindCardBackClickListener(BindCardBaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        GlobalUtils.safeDismissDialog(activity, 35);
        if (activity.mBindCardController instanceof BindCardByFullController) {
            activity.finish();
        } else {
            activity.updateChangeCard();
        }
    }
}
