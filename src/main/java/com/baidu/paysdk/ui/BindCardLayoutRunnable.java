/*
 * Deferred layout step for the bind-card screen. It passes fixRootViewPosition the result of
 * access$3400, built from whether a tip or hint shows and whether the controller has hint text and
 * extra info, then forwards its five stored flags to access$4000.
 */
package com.baidu.paysdk.ui;

import android.text.TextUtils;

class BindCardLayoutRunnable implements Runnable {
    final BindCardImplActivity activity;
    final boolean showTip;
    final boolean showHint;
    final boolean scrollToTop;
    final boolean clearFocus;
    final boolean resetLayout;


    BindCardLayoutRunnable(BindCardImplActivity activity, boolean showTip, boolean showHint, boolean scrollToTop, boolean clearFocus, boolean resetLayout) {
        this.activity = activity;
        this.showTip = showTip;
        this.showHint = showHint;
        this.scrollToTop = scrollToTop;
        this.clearFocus = clearFocus;
        this.resetLayout = resetLayout;
    }


    @Override
    public void run() {
        // showTip and showHint are merged into one flag here, while access$4000 below still
        // receives them separately.
        activity.fixRootViewPosition(BindCardImplActivity.access$3400(activity, (showTip || showHint), !TextUtils.isEmpty
                (activity.mBindCardController.getHintText()), activity.mBindCardController.hasExtraInfo()));
        BindCardImplActivity.access$4000(activity, showTip, showHint, scrollToTop, clearFocus, resetLayout);
    }
}
