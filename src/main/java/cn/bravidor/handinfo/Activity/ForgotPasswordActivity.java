/*
 * Password-reset screen. The code button needs a non-empty phone number that matches an 11-digit
 * pattern before it requests a verification code through getYZM. The reset button checks the
 * number, both new passwords, the code and that the passwords match before calling updatePassword.
 * updatePassword sends number, code, new password and username to the password-update API on an IO
 * thread and handles the reply on the main thread. The decoded server message is shown on every
 * reply, and the screen closes only when success is 1. Network errors go to
 * NetWorkTools.NetException.
 */
package cn.bravidor.handinfo.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.NetWorkTools;

import rx.Subscriber;

import java.io.UnsupportedEncodingException;

public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.title_login_logout)
    ImageView btn_login;

    @BindView(R.id.number)
    EditText et_number;

    @BindView(R.id.et_username)
    EditText etUsername;

    @BindView(R.id.et_yzm)
    EditText et_yzm;

    @BindView(R.id.btn_forgotpassword)
    TextView btn_forgotpassword;

    @BindView(R.id.btn_huoquyzm)
    TextView btn_huoquyzm;

    @BindView(R.id.psw)
    EditText et_psw;

    @BindView(R.id.psw2)
    EditText et_psw2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.forgotpassword_layout);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The title-bar icon bound as btn_login is hidden on this screen.
        btn_login.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_huoquyzm, R.id.btn_forgotpassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_huoquyzm:
                if (et_number.getText().toString().equals("")){
                    Toast.makeText(this,getResources().getString(R.string.hint_shoujihao),Toast.LENGTH_SHORT).show();
                }else {
                    // matches tests the whole string, requiring a leading 1 followed by exactly
                    // ten digits. For example, 13812345678 passes, while 2381234567 or any
                    // 10-digit number fails.
                    if (et_number.getText().toString().matches("[1]\\d{10}")) {
                        getYZM(et_number.getText().toString(),btn_huoquyzm);
                    }else {
                        Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.btn_forgotpassword:
                // The checks run in a fixed order and stop at the first failure, so each tap shows
                // at most one toast. The username field is not checked and may be sent empty.
                if (et_number.getText().toString().equals("")){
                    Toast.makeText(this,getResources().getString(R.string.hint_shoujihao),Toast.LENGTH_SHORT).show();
                }else if (et_psw.getText().toString().equals("")){
                    Toast.makeText(this,"请输入新的密码",Toast.LENGTH_SHORT).show();
                }else if (et_psw2.getText().toString().equals("")){
                    Toast.makeText(this,"请再次输入新的密码",Toast.LENGTH_SHORT).show();
                }else if (et_yzm.getText().toString().equals("")){
                    Toast.makeText(this,getResources().getString(R.string.info_inputcheckcode),Toast.LENGTH_SHORT).show();
                }else if (!et_psw.getText().toString().equals(et_psw2.getText().toString())){
                    Toast.makeText(this,"两次输入的密码不一致，请再次确认",Toast.LENGTH_SHORT).show();
                }else if (et_psw.getText().toString().equals(et_psw2.getText().toString())){
                    updatePassword(et_number.getText().toString(),et_yzm.getText().toString(),et_psw.getText().toString(),etUsername.getText().toString());
                }
                break;
        }
    }

    private void updatePassword(String number, String yzm, String psw,String username) {
        // The subscription is kept in the inherited netSubscription field. Work is subscribed on
        // the IO scheduler and observed on the Android main thread so the toast and finish run on
        // the UI thread.
        netSubscription = NetWork.creatUpDataPasswordApi(this).upDatePassword(paramFactory.creatUpDatePassword(number,yzm,psw,username))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResults>() {
                    @Override
                    public void onNext(BaseResults newBaseResults) {
                        try {
                            Toast.makeText(ForgotPasswordActivity.this,CommonTools.decode2String(newBaseResults.getMessage()),Toast.LENGTH_SHORT).show();
                            // Only a success value of 1 closes the screen; any other value leaves
                            // the form filled in for another try after the message is shown.
                            if (newBaseResults.getSuccess() ==1){
                                finish();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Completion only logs; the success handling happens in onNext.
                        Log.e("TAG", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetWorkTools.NetException(ForgotPasswordActivity.this, e,getWindow().getDecorView());
                    }
                });

    }
}
