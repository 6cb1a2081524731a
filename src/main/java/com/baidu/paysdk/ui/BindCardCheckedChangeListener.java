/*
 * Re-evaluates the bind-card confirm button whenever the attached checkbox changes, without using
 * the new checked state itself.
 */
package com.baidu.paysdk.ui;

import android.widget.CompoundButton;

class BindCardCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final BindCardImplActivity activity;


    BindCardCheckedChangeListener(BindCardImplActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // No value is passed, so updateConfirmButton works from the activity's own state.
        activity.updateConfirmButton();
    }
}
