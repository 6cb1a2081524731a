/*
 * Countdown for the SMS send button. Each tick disables the button and shows the resend text with
 * the whole seconds left at 12sp. Finishing restores the get-code text at 16sp and enables the
 * button again.
 */
package com.baidu.paysdk.ui;

import android.os.CountDownTimer;
import android.util.TypedValue;

import com.baidu.wallet.core.utils.ResUtils;

class SmsCountDownTimer extends CountDownTimer {
    final WalletSmsActivity activity;


    SmsCountDownTimer(WalletSmsActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }


    @Override
    public void onFinish() {
        activity.sendSmsButton.setText(ResUtils.getString(activity.getActivity(), "ebpay_get_sms_code"));
        activity.sendSmsButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        activity.sendSmsButton.setEnabled(true);
    }


    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendSmsButton.setEnabled(false);
        activity.sendSmsButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Seconds are truncated, so 4999 ms left shows 4.
        activity.sendSmsButton.setText(String.format(ResUtils.getString(activity.getActivity(), "ebpay_resend"), (int) (millisUntilFinished / 1000)));
    }
}
