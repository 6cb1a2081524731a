// Stands in for Baidu Wallet's com.baidu.paysdk.ui.WalletSmsActivity (the SMS verification screen).
package com.baidu.paysdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.paysdk.controllers.SmsController;

public class WalletSmsActivity extends Activity {
    public View clearInputView;
    public Button sendSmsButton;
    public Button confirmButton;
    public SmsController smsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText smsInputView = new EditText(this);
        smsInputView.setHint("短信验证码");
        clearInputView = new Button(this);
        ((Button) clearInputView).setText("清除");
        clearInputView.setVisibility(View.GONE);
        sendSmsButton = new Button(this);
        sendSmsButton.setText("获取验证码");
        confirmButton = new Button(this);
        confirmButton.setText("确定");
        confirmButton.setEnabled(false);
        content.addView(smsInputView);
        content.addView(clearInputView);
        content.addView(sendSmsButton);
        content.addView(confirmButton);
        setContentView(content);
    }

    public Activity getActivity() {
        return this;
    }
}
