/*
 * On click, hides the soft keyboard using the root view's window token, then runs the activity's
 * back handling, so the keyboard is closed before leaving.
 */
package com.baidu.paysdk.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WelcomeHideKeyboardListener implements View.OnClickListener {
    final WelcomeActivity activity;


    WelcomeHideKeyboardListener(WelcomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.rootView.getWindowToken(), 0); // 隐藏键盘
        activity.onBackPressed();
    }
}
