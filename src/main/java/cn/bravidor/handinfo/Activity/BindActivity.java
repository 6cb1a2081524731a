/*
 * Reuses the login layout as a screen that links a third-party account to a phone-number account.
 * The launching intent's extras are read once in onCreate. Their "type" value picks QQ or WeChat
 * texts in onStart, and the openid, unionid and third_login_username values go into the bind
 * request together with the typed phone and password. A tap on the bind button checks both fields,
 * sends the request on the io scheduler and handles the reply on the main thread. On success the
 * credentials are added to the same extras bundle, which is forwarded to LoginActivity;
 * registration forwards the bundle unchanged to RegistActivity.
 */
package cn.bravidor.handinfo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.ToastUtil;

import java.io.UnsupportedEncodingException;

public class BindActivity extends BaseActivity {
    private static final String TAG = "BindActivity";
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.psw)
    EditText psw;
    @BindView(R.id.remember)
    CheckBox remember;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.regist)
    TextView regist;
    @BindView(R.id.forgot_password)
    TextView forgot_password;
    @BindView(R.id.btnPayment)
    TextView btnPayment;
    @BindView(R.id.weichat)
    TextView weichat;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.ll_remember)
    LinearLayout ll_remember;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.ll_other_logintype)
    LinearLayout ll_other_logintype;
    /**
     * Extras of the launching intent, kept for the activity's life: read for the title and the
     * bind request, then added to and forwarded on success or registration.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the annotated views exist to be looked up; the
        // bind and regist click handlers are wired here too.
        ButterKnife.bind(this);
        // The extras are captured before _init runs and before onStart and bind read them.
        mBundle = getIntent().getExtras();
        _init();
    }

    /**
     * Hides three rows of the shared login layout that binding does not use, and relabels the
     * login view as the bind action.
     */
    private void _init() {
        ll_login.setVisibility(View.GONE);
        ll_remember.setVisibility(View.GONE);
        ll_other_logintype.setVisibility(View.GONE);
        // This generic label lasts only until onStart replaces it with the QQ or WeChat text.
        login.setText(getResources().getString(R.string.bind));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only "2" selects the QQ texts; any other value of "type" falls to the WeChat texts.
        // tv_title comes from BaseActivity, since it is not declared here.
        if (mBundle.getString("type").equals("2")) {
            tv_title.setText(getResources().getString(R.string.qq_bind));
            login.setText(getResources().getString(R.string.qq_bind));
        } else {
            tv_title.setText(getResources().getString(R.string.wx_bind));
            login.setText(getResources().getString(R.string.wx_bind));
        }
    }

    @OnClick(R.id.login)
    public void bind() {
        // Nothing is sent when fitlerLogin rejects the input; its toast has already told the user
        // why.
        if (fitlerLogin()) {
            // The subscription goes into the inherited netSubscription field; subscribeOn(io)
            // keeps the network call off the main thread, and observeOn(mainThread) lets the
            // callbacks show toasts and start activities.
            netSubscription = NetWork.getLoginApi(this)
                    .doGetIsBind(paramFactory.createBind(mBundle.getString("type"), mBundle.getString("openid"), mBundle.getString("unionid"), mBundle.getString("third_login_username"), phone.getText().toString(), psw.getText().toString()))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<BaseResults>() {
                                   @Override
                                   public void call(BaseResults Result) {
                                       handleBindResult(Result);
                                   }

                                   // The server message is decoded and shown for every result,
                                   // success or not; a decoding failure only prints a stack trace,
                                   // and the success check below still runs.
                                   public void handleBindResult(BaseResults bindResult) {
                                       try {
                                           ToastUtil.showMsg_By_String(BindActivity.this, CommonTools.decode2String(bindResult.getMessage()), Toast.LENGTH_SHORT);
                                       } catch (UnsupportedEncodingException e) {
                                           e.printStackTrace();
                                       }
                                       // Only success == 1 leaves the screen: phone and password
                                       // are stored under "userName" and "psw" in the same bundle,
                                       // which still holds the third-party extras and goes whole
                                       // to LoginActivity, and finish drops this screen from the
                                       // back stack. Any other value keeps the user here to retry.
                                       if (bindResult.getSuccess() == 1) {
                                           mBundle.putString("userName", phone.getText().toString());
                                           mBundle.putString("psw", psw.getText().toString());
                                           Intent intent = new Intent();
                                           intent.setClass(BindActivity.this, LoginActivity.class);
                                           intent.putExtras(mBundle);
                                           startActivity(intent);
                                           finish();
                                       }
                                   }
                               },
                            new rx.functions.Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    handleBindError(throwable);
                                }

                                // Errors are shown as a toast and the user stays on this screen.
                                public void handleBindError(Throwable error) {
                                    // Uses toString when the throwable has no message, so the
                                    // toast always gets non-null text that includes at least the
                                    // exception class.
                                    String msg = error.getMessage() != null ? error.getMessage() : error.toString();
                                    ToastUtil.showMsg_By_String(BindActivity.this, msg, Toast.LENGTH_SHORT);
                                }
                            },
                            new rx.functions.Action0() {
                                @Override
                                public void call() {

                                }
                            });
        }
    }

    /**
     * Returns true only when both fields are non-empty. Phone is checked first, so with both empty
     * the toast asks for the phone number. Nothing is trimmed, so whitespace-only input passes.
     */
    private boolean fitlerLogin() {
        String errMsg = null;
        boolean isfilter = false;
        if (phone.getText().toString().equals("")) {
            errMsg = getResources().getString(R.string.hint_shoujihao);
        } else if (psw.getText().toString().equals("")) {
            errMsg = getResources().getString(R.string.hint_inputmima);
        }

        if (errMsg != null) {
            ToastUtil.showMsg_By_String(this, errMsg, Toast.LENGTH_SHORT);
        } else {
            isfilter = true;
        }
        return isfilter;
    }

    /**
     * Forwards the extras unchanged to RegistActivity and finishes, so leaving registration does
     * not return to this screen.
     */
    @OnClick(R.id.regist)
    public void regist() {
        Intent intent = new Intent();
        intent.setClass(this, RegistActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back runs the default handling first, then announces that binding was cancelled; no bind
        // request is made.
        super.onBackPressed();
        ToastUtil.showMsg_By_String(BindActivity.this, getResources().getString(R.string.toast_cancle_bind), Toast.LENGTH_SHORT);
    }
}
