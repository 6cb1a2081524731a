/*
 * Settings screen that turns fingerprint login on or off. _init reads the "open_finger" flag from
 * the "share" preferences into App.OPEN_FINGER and shows either the close button, or the open
 * button with its consent checkbox. It then turns the privacy-policy key phrase in the tips text
 * into a coloured, larger link that opens HtmlActivity. Opening needs the checkbox ticked and a
 * successful biometric authentication through BiometricPromptManager; closing needs neither. Both
 * paths persist the flag through saveFingerStatus, which keeps the preference and App.OPEN_FINGER
 * in step, and then leave the screen.
 */
package cn.bravidor.handinfo.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.finger.BiometricPromptManager;

public class FingerActivity  extends BaseActivity {


    @BindView(R.id.titleName)
    TextView tv_title;

    @BindView(R.id.open_btn)
    Button open_btn;

    @BindView(R.id.close_btn)
    Button close_btn;

    @BindView(R.id.finger_status)
    TextView finger_status;

    @BindView(R.id.btn_ok)
    CheckBox btn_ok;


    @BindView(R.id.tips)
    TextView tips;


    private BiometricPromptManager mManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finger_activity);
        // bind must follow setContentView, because the annotated views are looked up in the layout
        // just set.
        ButterKnife.bind(this);
        _init();

    }


    protected void _init() {
        tv_title.setText("指纹登录");

        mManager =  BiometricPromptManager.from(this);

        // App.OPEN_FINGER is overwritten from the stored flag each time the screen is created, and
        // it is false when the flag was never saved.
        App.OPEN_FINGER = getSharedPreferences("share", MODE_PRIVATE)
                .getBoolean("open_finger", false);
        if (App.OPEN_FINGER){

            // When fingerprint login is on, only the close action is offered; the consent checkbox
            // is hidden because only the open path reads it.
            btn_ok.setVisibility(View.GONE);
            open_btn.setVisibility(View.GONE);
            close_btn.setVisibility(View.VISIBLE);
            finger_status.setText("关闭指纹登录");

        }else {
            open_btn.setVisibility(View.VISIBLE);
            close_btn.setVisibility(View.GONE);
            btn_ok.setVisibility(View.VISIBLE);
            finger_status.setText("立即开启");
        }


        //==富文本

        final CharSequence text = tips.getText();

        SpannableString str = new SpannableString(text);

        String targetText = getResources().getString(R.string.privacy_tips_key2);
        // The key phrase is found in the displayed text, and all three spans cover index up to
        // index plus the phrase length. For example, a 4-character phrase at offset 10 is styled
        // over characters 10 to 14.
        int index = tips.getText().toString().indexOf(targetText);

        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_initPageBg))//设置颜色
                , index, targetText.length() + index,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The true argument makes the 18 a density-independent size rather than raw pixels.
        str.setSpan(new AbsoluteSizeSpan(18, true), index, targetText.length() + index,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        str.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(FingerActivity.this, HtmlActivity.class);

                            Bundle myBundle = new Bundle();
                            myBundle.putString("title", "样例App隐私政策");
                            myBundle.putString("url", "https://www.example-app.example/secret/privacy_policy.html");
                            // The title, url and htmlType extras travel together in one Bundle
                            // attached to the intent for HtmlActivity.
                            myBundle.putInt("htmlType", 3);
                            intent.putExtras(myBundle);

                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Suppresses the underline a ClickableSpan draws by default, so only
                            // the colour and size mark the link.
                            ds.setUnderlineText(false);
                        }
                    }, index, targetText.length() + index,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        tips.setMovementMethod(LinkMovementMethod.getInstance());  //响应点击事件
        tips.setText(str);
    }

    @OnClick({R.id.open_btn, R.id.close_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_btn:
                // Consent is checked before any biometric prompt: an unticked box only shows a
                // dialog asking the user to read and accept the privacy policy, and nothing is
                // saved.
                if (btn_ok.isChecked()){
                    openFingerLogin();
                }else {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    dialogBuilder.setTitle("温馨提示");
                    dialogBuilder.setMessage("请阅读并同意隐私政策");
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.create().show();

                }

                break;
            case R.id.close_btn:
                // Turning fingerprint login off needs no authentication; the flag is saved before
                // the screen closes.
                saveFingerStatus(false);
                Toast.makeText(this,"关闭成功",Toast.LENGTH_LONG).show();
                finish();
                onBackPressed();

                break;
        }
    }


    private void saveFingerStatus(Boolean isOpen){
        //存储指纹消息

        SharedPreferences.Editor editor = getSharedPreferences("share", MODE_PRIVATE).edit();
        editor.putBoolean("open_finger", isOpen);
        // commit writes synchronously, so the stored flag is in place before finish runs on either
        // the open or the close path.
        editor.commit();
        App.OPEN_FINGER  = isOpen;

    }




    private void openFingerLogin(){
        // When the biometric prompt is not available, the method does nothing: no flag change and
        // no message.
        if (mManager.isBiometricPromptEnable()){
            // The two onSucceeded overloads, one taking a FingerprintManager result and one taking
            // a BiometricPrompt result, do identical work. The failure, error, cancel and password
            // callbacks leave the flag untouched.
            mManager.authenticate(false, new BiometricPromptManager.OnBiometricIdentifyCallback() {
                @Override
                public void onUsePassword() {
                }

                @Override
                public void onSucceeded(FingerprintManager.AuthenticationResult result) {
                    try {
                        saveFingerStatus(true);
                        Toast.makeText(FingerActivity.this,"开通成功",Toast.LENGTH_LONG).show();
                        finish();
                        onBackPressed();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSucceeded(BiometricPrompt.AuthenticationResult result) {
                    try {
                        saveFingerStatus(true);
                        Toast.makeText(FingerActivity.this,"开通成功",Toast.LENGTH_LONG).show();
                        finish();
                        onBackPressed();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {
                }

                @Override
                public void onError(int code, String reason) {
                }

                @Override
                public void onCancel() {
                }
            });

        }


    }
}
