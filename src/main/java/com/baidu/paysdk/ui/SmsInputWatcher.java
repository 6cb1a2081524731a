/*
 * Watches the SMS code field. The clear button shows only when there is text, and the confirm
 * button is enabled only when CheckUtils.isVodeAvailable accepts the text. The first text change
 * tells smsController that input has started.
 */
package com.baidu.paysdk.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.wallet.core.utils.CheckUtils;

class SmsInputWatcher implements TextWatcher {
    final WalletSmsActivity activity;
    private boolean reported = false;


    SmsInputWatcher(WalletSmsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            activity.clearInputView.setVisibility(View.VISIBLE);
        } else {
            activity.clearInputView.setVisibility(View.GONE);
        }
        // Re-checked on every edit, so deleting characters can disable the button again.
        activity.confirmButton.setEnabled(CheckUtils.isVodeAvailable(s.toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onInputStarted is sent at most once. If smsController is null at the first change, the
        // notice is lost, because reported is still set.
        if (!reported) {
            if (null != activity.smsController) {
                activity.smsController.onInputStarted();
            }
            reported = true;
        }
    }
}
