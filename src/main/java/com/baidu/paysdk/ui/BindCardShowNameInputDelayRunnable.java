/*
 * Shows the soft keyboard on the true-name field when run. Its body is the same as
 * BindCardShowNameInputRunnable.
 */
package com.baidu.paysdk.ui;

import com.baidu.wallet.core.utils.GlobalUtils;

class BindCardShowNameInputDelayRunnable implements Runnable {
    final BindCardImplActivity activity;


    BindCardShowNameInputDelayRunnable(BindCardImplActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        GlobalUtils.showInputMethod(activity.getActivity(), activity.userInfoView.getTrueNameText());
    }
}
