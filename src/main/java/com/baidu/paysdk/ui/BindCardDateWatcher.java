/*
 * Formats the expiry-date field as two characters, a slash, then the rest. Each edit strips
 * slashes, puts one back after the second character and writes the result into the field, with
 * activity.dateBuilder holding the last formatted text. Only when the field already matches
 * dateBuilder does it pass the field to access$3700 and, at five characters, call access$3600 with
 * index 1.
 */
package com.baidu.paysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class BindCardDateWatcher implements TextWatcher {
    final BindCardImplActivity activity;
    boolean reported = false;


    BindCardDateWatcher(BindCardImplActivity activity) {
        this.activity = activity;
    }


    @Override
    public void afterTextChanged(Editable s) {
        if (!reported) {
            PayStatisticsUtil.onEvent(activity, "clickInputDate", "", activity.getStatisticsInfo());
            reported = true;
        }
        String temp = activity.cardInfoView.getDateInputView().getText().toString();
        // The setText below fires this watcher again. On that pass the text equals dateBuilder, so
        // the else branch runs and the loop stops. For example, "12/2" plus a typed "5" becomes
        // "1225", then "12/25", and the second pass sees "12/25" on both sides.
        if (!activity.dateBuilder.toString().equals(temp)) {
            activity.dateBuilder.delete(0, activity.dateBuilder.length());
            activity.dateBuilder.append(temp.replace("/", ""));

            // 在前两位后插入 "/"
            if (activity.dateBuilder.length() > 2) {
                activity.dateBuilder.insert(2, "/");
            }

            activity.cardInfoView.getDateInputView().setText(activity.dateBuilder);
            // Puts the cursor back at the end after setText replaced the text.
            activity.cardInfoView.getDateInputView().setSelection(activity.dateBuilder.length());
            activity.updateConfirmButton();


        } else {
            activity.updateConfirmButton();
            BindCardImplActivity.access$3700(activity, activity.cardInfoView.getDateInputView(), activity.cardInfoView.getDateTip());
            if (activity.cardInfoView.getDateInputView().getText().toString().length() == 5) {
                BindCardImplActivity.access$3600(activity, activity.cardInfoView.getDateInputView(), 1, true);
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
