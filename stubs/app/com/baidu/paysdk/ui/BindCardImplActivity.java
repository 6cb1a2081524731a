// Stands in for Baidu Wallet's com.baidu.paysdk.ui.BindCardImplActivity (the bind-card form), with the synthetic
// access$NNNN methods its listeners in this package call.
package com.baidu.paysdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.paysdk.controllers.BindCardByFullController;

import java.util.Collection;
import java.util.Collections;

public class BindCardImplActivity extends BindCardBaseActivity {
    public CardInfoView cardInfoView;
    public UserInfoView userInfoView;
    public StringBuilder dateBuilder = new StringBuilder();
    public int errorCode;
    public Object errorResponse;
    public ScrollView mScrollView;
    public TextView priceTipView;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBindCardController = new BindCardByFullController();
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        priceTipView = new TextView(this);
        userInfoView = new UserInfoView(this);
        cardInfoView = new CardInfoView(this);
        confirmButton = new Button(this);
        confirmButton.setText("下一步");
        confirmButton.setEnabled(false);
        content.addView(priceTipView);
        content.addView(cardInfoView);
        content.addView(userInfoView);
        content.addView(confirmButton);
        mScrollView = new ScrollView(this);
        mScrollView.addView(content);
        setContentView(mScrollView);
    }

    public Collection<String> getStatisticsInfo() {
        return Collections.singletonList(getClass().getSimpleName());
    }

    /** 各项填写完整才可确认 */
    public void updateConfirmButton() {
        if (confirmButton == null) {
            return;
        }
        confirmButton.setEnabled(cardInfoView.getCvv2InputView().length() == 3
                && cardInfoView.getDateInputView().length() == 5
                && userInfoView.getTrueNameText().length() > 0
                && userInfoView.getIdEditText().length() > 0
                && userInfoView.getMobileEditText().length() > 0);
    }

    /** Without a tip, hint or extra info above the form, the form starts at the top. */
    public void fixRootViewPosition(boolean hasTopContent) {
        if (!hasTopContent) {
            mScrollView.scrollTo(0, 0);
        }
    }

    private boolean hasTopContent(boolean tipOrHintShown, boolean hasHintText, boolean hasExtraInfo) {
        return tipOrHintShown || hasHintText || hasExtraInfo;
    }

    /** A completed card field (0 cvv2, 1 expiry date) passes focus on to the next input. */
    private void onFieldComplete(EditText input, int index, boolean moveOn) {
        if (moveOn) {
            View next = input.focusSearch(View.FOCUS_DOWN);
            if (next != null) {
                next.requestFocus();
            }
        }
    }

    /** The tip beside an input shows while it is empty. */
    private void updateTip(EditText input, View tip) {
        tip.setVisibility(TextUtils.isEmpty(input.getText()) ? View.VISIBLE : View.GONE);
    }

    private void showErrorResponse(Object response) {
        Toast.makeText(this, String.valueOf(response), Toast.LENGTH_SHORT).show();
    }

    /** 退出绑卡;byError 为 true 表示因错误退出 */
    private void exitBindCard(boolean byError) {
        setResult(byError ? RESULT_FIRST_USER : RESULT_CANCELED);
        finish();
    }

    private void updateLayout(boolean showTip, boolean showHint, boolean scrollToTop, boolean clearFocus, boolean resetLayout) {
        priceTipView.setVisibility(showTip ? View.VISIBLE : View.GONE);
        if (showHint) {
            priceTipView.setHint(mBindCardController.getHintText());
        }
        if (scrollToTop) {
            mScrollView.scrollTo(0, 0);
        }
        if (clearFocus && getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        if (resetLayout) {
            mScrollView.requestLayout();
        }
    }

    static boolean access$3400(BindCardImplActivity activity, boolean tipOrHintShown, boolean hasHintText, boolean hasExtraInfo) {
        return activity.hasTopContent(tipOrHintShown, hasHintText, hasExtraInfo);
    }

    static void access$3600(BindCardImplActivity activity, EditText input, int index, boolean moveOn) {
        activity.onFieldComplete(input, index, moveOn);
    }

    static void access$3700(BindCardImplActivity activity, EditText input, View tip) {
        activity.updateTip(input, tip);
    }

    static void access$3800(BindCardImplActivity activity, Object response) {
        activity.showErrorResponse(response);
    }

    static void access$3900(BindCardImplActivity activity, boolean byError) {
        activity.exitBindCard(byError);
    }

    static void access$4000(BindCardImplActivity activity, boolean showTip, boolean showHint, boolean scrollToTop, boolean clearFocus, boolean resetLayout) {
        activity.updateLayout(showTip, showHint, scrollToTop, clearFocus, resetLayout);
    }

    /** 卡信息:有效期、CVV2 */
    public static class CardInfoView extends LinearLayout {
        private final EditText dateInput;
        private final TextView dateTip;
        private final EditText cvv2Input;
        private final TextView cvv2Tip;

        public CardInfoView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            dateInput = addInput(this, "有效期 MM/YY");
            dateTip = addTip(this, "请输入卡片有效期");
            cvv2Input = addInput(this, "CVV2");
            cvv2Tip = addTip(this, "卡背面末三位");
        }

        public EditText getDateInputView() {
            return dateInput;
        }

        public View getDateTip() {
            return dateTip;
        }

        public EditText getCvv2InputView() {
            return cvv2Input;
        }

        public View getCvv2Tip() {
            return cvv2Tip;
        }
    }

    /** 持卡人信息:姓名、身份证、手机号 */
    public static class UserInfoView extends LinearLayout {
        private final EditText nameInput;
        private final TextView nameTip;
        private final EditText idInput;
        private final TextView idTip;
        private final EditText mobileInput;
        private final TextView mobileTip;

        public UserInfoView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            nameInput = addInput(this, "持卡人姓名");
            nameTip = addTip(this, "请输入持卡人姓名");
            idInput = addInput(this, "身份证号");
            idTip = addTip(this, "请输入身份证号");
            mobileInput = addInput(this, "银行预留手机号");
            mobileTip = addTip(this, "请输入手机号");
        }

        public EditText getTrueNameText() {
            return nameInput;
        }

        public View getNameTip() {
            return nameTip;
        }

        public EditText getIdEditText() {
            return idInput;
        }

        public View getIdTip() {
            return idTip;
        }

        public EditText getMobileEditText() {
            return mobileInput;
        }

        public View getMobileTip() {
            return mobileTip;
        }
    }

    private static EditText addInput(LinearLayout parent, String hint) {
        EditText input = new EditText(parent.getContext());
        input.setHint(hint);
        input.setSingleLine();
        parent.addView(input);
        return input;
    }

    private static TextView addTip(LinearLayout parent, String text) {
        TextView tip = new TextView(parent.getContext());
        tip.setText(text);
        parent.addView(tip);
        return tip;
    }
}
