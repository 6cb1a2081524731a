// Stands in for Baidu Wallet's com.baidu.paysdk.ui.WelcomeActivity (the pay flow's first screen). The wallet answers
// unpaid here, so choosing a pay type ends the flow unpaid.
package com.baidu.paysdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class WelcomeActivity extends Activity {
    public FrameLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new FrameLayout(this);
        setContentView(rootView);
    }

    public void selectPayType() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
