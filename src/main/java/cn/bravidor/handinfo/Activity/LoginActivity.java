/*
 * Runs the login screen, which supports five ways to sign in: account and password, phone plus SMS
 * code, QQ or WeChat authorization through ShareSDK, and fingerprint replay of stored credentials.
 * Manual logins go through Login, then fitlerLogin, then getExistMobile, then doLogin. When the
 * account is unknown, a phone-binding dialog feeds doLogin directly. Third-party logins pass
 * through authorize, onComplete, doBind and getIsBind, and then either Login or BindActivity.
 * Shared state is the incoming extras (mBundle), the stored current user (user1), and the "share"
 * and "shareCurrent" preference stores. doLogin writes these on success and fingerLogin reads them
 * back. A successful login stores the GUID, login type and user, sets result 1 and finishes.
 */
package cn.bravidor.handinfo.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.User;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.finger.BiometricPromptManager;
import cn.bravidor.handinfo.fragment.presenter.BasePresenter;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.network.YanZhengMaApi;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.tools.ToastUtil;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Observable;
import rx.Subscriber;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Implements PlatformActionListener so ShareSDK reports QQ and WeChat authorization results to
 * onComplete, onError and onCancel below.
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener {
    @BindView(R.id.yzm)
    TextView yzm;
    @BindView(R.id.forgot_password)
    TextView forgot_password;
    @BindView(R.id.regist)
    TextView regist;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.weichat)
    TextView weichat;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.phone)
    EditText phone;
    private BasePresenter presenter;
    @BindView(R.id.ts)
    TextView ts;
    @BindView(R.id.user_login)
    TextView user_login;
    @BindView(R.id.tel_login)
    TextView tel_login;
    private static final String TAG = "LoginActivity";
    public static final int PAYMENTFLAG_PAY = 1;
    public static final int PAYMENTFLAG_NOPAY = 0;
    public static final String ERWEIMAFLAG = "erweimaflag";
    public static final String PAYMENTFLAG = "paymentflag";   /*****是需要付款*******/
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.ll_remember)
    LinearLayout ll_remember;
    @BindView(R.id.ll_waring)
    LinearLayout ll_waring;
    @BindView(R.id.zh_view)
    LinearLayout zh_view;
    @BindView(R.id.zw_view)
    LinearLayout zw_view;
    @BindView(R.id.et_yzm)
    EditText et_yzm;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.zw_login)
    TextView zw_login;
    @BindView(R.id.btnPayment)
    TextView btnPayment;
    @BindView(R.id.remember)
    CheckBox remember;
    @BindView(R.id.psw)
    EditText psw;
    /**
     * Extras of the launching intent, or of the newest one via onNewIntent; a non-null "type"
     * entry triggers autoLogin, and on success these extras are handed back to the caller with the
     * result.
     */
    private Bundle mBundle;
    /**
     * Mirrors the remember checkbox through onCheckedChanged; saveCurrentUser reads it to decide
     * whether credentials also go to the "allUser" store.
     */
    private boolean isRemember;            /****标注是否要记住账号和密码*********/
    /**
     * Holds the last response delivered to doLogin's onNext so that onCompleted can inspect it
     * once the stream ends.
     */
    private UserResult userResult_info;
    /**
     * Stored current user loaded by showView("0"); fingerLogin replays its username and password,
     * and doLogin takes its secret key for type "6".
     */
    private UserResult user1;
    /*****添加指纹识别框架****/
    private BiometricPromptManager mManager;
    private NiftyDialogBuilder dialogBuilder;
    /**
     * WX_TYPE and QQ_TYPE are the codes sent to getIsBind and passed to BindActivity; they equal
     * the "type" values autoLogin recognises.
     */
    public static final String WX_TYPE = "1";
    public static final String QQ_TYPE = "2";
    public static final String WX_TYPE_2 = "3";
    public static final String QQ_TYPE_2 = "4";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the annotated views exist; initUser below
        // immediately writes to them.
        ButterKnife.bind(this);
        // The presenter is only used by getYZM to run the countdown on the code button.
        presenter = new BasePresenter(this);
        mBundle = getIntent().getExtras();

        initUser();

        /******判断是否是闪屏之后需要提交的版本号******/
        if (App.ISSEADSIGN) {
            // The response is ignored; only its completion matters, because initApp then clears
            // the first-run flag.
            doSystemVersionUpdate();
        }
    }

    private void initUser() {
        dialogBuilder = NiftyDialogBuilder.getInstance(this);

        Log.e(TAG, "initUser: " );
        // A "type" extra means the caller asks for automatic login; otherwise the fields are
        // prefilled from the stored user, but only if that user was saved with remember on.
        if (mBundle != null&&mBundle.getString("type")!=null) {
            Log.e(TAG, "initUser2: " );
            autoLogin();
        } else {
            // This is the entry saveCurrentUser writes under "currentUser" after every successful
            // login.
            UserResult userResult = (UserResult) SharedPreferencesTools.newInstance(this, "shareCurrent").getInfo("currentUser");
            if (userResult != null) {
                if (userResult.isRemember) {
                    remember.setChecked(true);
                    phone.setText(userResult.username);
                    psw.setText(userResult.psw);
                }
            }
        }
        // Runs in both branches so the account or fingerprint view is always chosen at start-up.
        _init_login_type();
    }

    private void _init_login_type() {
        mManager = BiometricPromptManager.from(this);
        SharedPreferences sharedPreferences = getSharedPreferences("share", Context.MODE_PRIVATE);
        // The global flag is refreshed from preferences on every start, defaulting to false when
        // "open_finger" was never written.
        App.OPEN_FINGER = sharedPreferences.getBoolean("open_finger", false);
        UserResult userResult = (UserResult) SharedPreferencesTools.newInstance(this, "shareCurrent").getInfo("currentUser");
        // The fingerprint view needs a stored user because showView("0") reads its username; with
        // both present the prompt opens immediately.
        if (App.OPEN_FINGER&&userResult!=null) {
            showView("0");
            fingerLogin();
        }else {
            showView("1");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new extras replace the old ones; if they carry no "type", the screen keeps its
        // current state.
        mBundle = intent.getExtras();
        Log.e(TAG, "onNewIntent: "+mBundle );
        if (mBundle != null && mBundle.getString("type")!=null) {
            Log.e(TAG, "onNewIntent2: " );
            autoLogin();
        }
    }

    /*****
     * 判断用户是否需要跳过登录界面
     *******/
    private void autoLogin() {
        // Bundle codes differ from login type codes: extra "1" becomes login type "3", extra "2"
        // becomes "4", and "1001" logs in with account type "1"; any other value is ignored.
        if (mBundle.getString("type").equals("1")) {
            /***微信自动登录****/
            Login(mBundle.getString("unionid"), mBundle.getString("openid"), "3");
        } else if (mBundle.getString("type").equals("2")) {
            /*****QQ自动登录****/
            Login(mBundle.getString("unionid"), mBundle.getString("openid"), "4");

        } else if (mBundle.getString("type").equals("1001")) {
            /******用户信息改变*账户信息登录****/
            phone.setText(mBundle.getString("userName"));
            // The fields must be filled before Login, since fitlerLogin validates them and doLogin
            // sends their text.
            psw.setText(mBundle.getString("psw"));
            Login("", "", "1");

        }
    }

    /****
     * 判断登录账号是否已经存在服务器上，若存在，则开始登陆，否则弹出手机号绑定对话框
     *****/
    private void getExistMobile(final String unionId,
                                final String openId, final String type) {
        // Picks the identifier and server login type to check. For example, type "3" sends the
        // union id with "3", type "4" sends it with "2", types "1" and "6" send the phone text
        // with "1", and anything else sends App.GUID with "4".
        String openid = "";
        String logintype = "";
        if (type.equals("1") || type.equals("6")) {
            openid = phone.getText().toString();
            logintype = "1";
        } else if (type.equals("3")) {
            openid = unionId;
            logintype = "3";
        } else if (type.equals("4")) {
            openid = unionId;
            logintype = "2";
        } else {
            openid = App.GUID;
            logintype = "4";
        }

        // Runs on the io scheduler and delivers on the main thread so the callbacks can touch
        // views.
        NetWork
                .getLoginApi(LoginActivity.this)
                .existMobile(
                        paramFactory.getExistMobileParams(openid, logintype))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResults>() {
            // Holds the last onNext value for onCompleted.
            BaseResults results;

            @Override
            public void onCompleted() {
                // Status "1" means the account exists. The login button is disabled until
                // doLogin's response re-enables it. Otherwise the binding dialog opens, except for
                // SMS-code logins (type "6"), which just stop.
                if (results.Status.equals("1")) {
                    login.setClickable(false);
                    doLogin(unionId, openId, type);
                } else {
                    if (!type.equals("6")) {
                        showDialog(unionId, openId, type);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                // The button was not disabled on this path, so there is nothing to restore.
                ToastUtil.showMsg_By_String(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(BaseResults baseResults) {
                results = baseResults;
            }
        });
    }

    /*****
     * 登录接口
     *
     * @param openId
     * @param type
     *****/
    private void Login(String unionId, String openId, String type) {
        // The request chain starts only if the fields needed for this type are filled.
        if (fitlerLogin(type)) {
            //验证已成功进入登录网络请求
            getExistMobile(unionId, openId, type);
        }
    }

    /*****
     * 执行登录网络请求
     *
     * @param unionId
     * @param openId
     * @param type
     * @param bindPhone 对话框中输入的手机号码(可为空)
     *****/
    private void doLogin(final String unionId, final String openId, final String type,
                         String bindPhone) {
        // Reads the field text at request time. For type "6" the typed code replaces the password,
        // and the stored user's secret key is added when one exists.
        String phoneText = phone.getText().toString();    //手机号码
        String pswText = psw.getText().toString();      //登录密码
        String secretKey = "";
        if (type.equals("6")) {
            if (user1 != null && user1.userInfo != null) {
                secretKey = user1.userInfo.getSecretkey();
            }
            pswText = et_yzm.getText().toString();           //密码=验证码
        }
        NetWork
                .getLoginApi(this)
                .doLogin(
                        paramFactory.createLogin(phoneText, pswText, "0",
                                type, openId, unionId, bindPhone, secretKey))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResult>() {

                    @Override
                    public void onCompleted() {
                        // Re-enables the button disabled in getExistMobile, whatever the result.
                        login.setClickable(true);
                        try {
                            // ErrorCode "1004" opens the unbind dialog (type 1). ErrorCode "1021"
                            // with success 0 opens the wrong-password dialog (type 2) with a
                            // forgot-password hint. Any other message is shown as a toast.
                            if (userResult_info.ErrorCode != null && userResult_info.ErrorCode.equals("1004")) {
                                showDialog(CommonTools.decode2String(userResult_info.getMessage()) + "点击确认去解绑。", 1);
                            } else if (userResult_info.ErrorCode != null && userResult_info.ErrorCode.equals("1021") && userResult_info.getSuccess() == 0) {
                                showDialog(CommonTools.decode2String(userResult_info.getMessage()) + "！\n如果您忘记密码，请点击【忘记密码】按钮，重置密码！", 2);
                            } else {
                                ToastUtil.showMsg_By_String(LoginActivity.this, CommonTools.decode2String(userResult_info.getMessage()), 1);
                            }
                        } catch (UnsupportedEncodingException e) {
                            // A decoding failure is only logged; the success check below still
                            // runs.
                            e.printStackTrace();
                        }
                        // On success 1 the GUID becomes global and the login type and user are
                        // persisted. Result 1 is set, carrying the original extras when there were
                        // any, and the screen closes.
                        if (userResult_info.getSuccess() == 1) {
                            App.GUID = userResult_info.GUID;
                            saveLoginType(type);
                            saveCurrentUser(userResult_info);
                            if (mBundle == null) {
                                // Without incoming extras an empty bundle is created and result 1
                                // is set without an intent.
                                mBundle = new Bundle();
                                setResult(1);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtras(mBundle);
                                setResult(1, intent);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failure toasts, reports to Bugly and re-enables the button;
                        // nothing is persisted.
                        ToastUtil.showMsg_By_String(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT);
                        CrashReport.postCatchedException(e);
                        login.setClickable(true);
                    }

                    @Override
                    public void onNext(UserResult userResult) {
                        userResult_info = userResult;
                        login.setClickable(true);
                    }
                });
    }

    /**
     * Convenience overload with no bound phone number.
     */
    private void doLogin(String unionId, String openId, String type) {
        doLogin(unionId, openId, type, "");
    }

    /**
     * Persists the login type with commit, which writes synchronously, and mirrors it into App.
     * For SMS logins it also stores the code; fingerLogin later reads both back to repeat the same
     * kind of login.
     */
    private void saveLoginType(String type) {
        SharedPreferences sharedPreferences = getSharedPreferences("share",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("login_type", type);
        if (type.equals("6")) {
            editor.putString("login_yzm", et_yzm.getText().toString());
            App.yzm_login = et_yzm.getText().toString();
        }
        editor.commit();
        App.LoginType = type;
    }

    /**
     * Phone-binding dialog shown when getExistMobile finds no account. Confirming calls doLogin
     * directly with the typed number as bindPhone. The neutral button only closes the dialog.
     */
    private void showDialog(final String unionId, final String openId, final String type) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                this);
        builder.setTitle(getResources().getString(R.string.info_paymen_title));
        builder.setMessage(getResources().getString(R.string.dialog_phone_info));
        final EditText input = new EditText(LoginActivity.this); //输入框
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        builder.setView(input);
        builder.setPositiveButton(getString(R.string.dialog_phone_bind), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Appending "" turns the Editable into a String.
                String phone = input.getText() + "";
                Log.e(TAG, "onClick: " + phone);
                doLogin(unionId, openId, type, phone);
            }
        });
        builder.setNeutralButton(getResources().getString(R.string.zaikankan),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    /**
     * removeAccount(true) drops any cached authorization so each click re-authorizes.
     * showUser(null) starts the authorization and user lookup, whose result arrives at this
     * listener.
     */
    private void authorize(Platform plat) {
        plat.removeAccount(true);
        plat.setPlatformActionListener(this);
        // authorize与showUser单独调用一个即可
        plat.showUser(null);
    }

    /**
     * QQ needs an extra request to obtain its union id. WeChat already has unionid and openid in
     * the platform database, so it goes straight to getIsBind.
     */
    private void doBind(Platform platform) {
        if (platform.getName().equals(QQ.NAME)) {
                /*******QQ登录****/
            getQQUnionId(platform);
        }else if (platform.getName().equals(Wechat.NAME)) {
                /*******微信登录****/
            Log.e(TAG, "doBind: 微信" );
            getIsBind(WX_TYPE, platform.getDb().get("unionid"), platform
                    .getDb().get("openid"), platform.getDb().getUserName());
        }
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // The toast is posted to the main looper; test and doBind below are called directly from
        // the callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
            }
        });
        test(platform);
        doBind(platform);
    }

    @Override
    public void onError(Platform platform, int i, final Throwable throwable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null message is shown as a prompt to install the WeChat client.
                if (throwable.getMessage() == null) {
                    Toast.makeText(LoginActivity.this, "授权失败:请安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "授权失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.e(TAG, "onCancel: ");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_OK (-1), so the caller can tell it apart from the result 1 set
        // after a successful login.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化应用
     */
    private void initApp() {
        // Reads isFirstRun, defaulting to true, and writes false the first time. App.ISSEADSIGN
        // receives the value read before the write, so once the flag is stored false, later starts
        // skip doSystemVersionUpdate.
        SharedPreferences sharedPreferences = getSharedPreferences("share",
                Context.MODE_PRIVATE);
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (isFirstRun) {
            Log.d("debug", "第一次运行");
            editor.putBoolean("isFirstRun", false);
            editor.commit();
        } else {
            Log.d("debug", "不是第一次运行");
        }
        App.ISSEADSIGN = isFirstRun;
    }

    /**
     * 判断版本时候需要更新
     */
    private void doSystemVersionUpdate() {
        // Only onCompleted acts; an error is swallowed, so initApp does not run and the first-run
        // flag stays unchanged.
        netSubscription = NetWork.getLoginApi(this)
                .doSystemVersionUpdate(paramFactory.createSystemVersionUpdate())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResults>() {
                    @Override
                    public void onCompleted() {
                        initApp();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(BaseResults baseResults) {
                    }
                });
        addSubscription(netSubscription);
    }

    //type:1  显示取消按钮，确认后跳转解绑帮助页
    private void showDialog(String msg, final int type) {
        // Type 1 adds a cancel button in addition to the confirm button set below.
        if (type == 1) {
            dialogBuilder
                    .withButton1Text((CharSequence) "取消")
                    .setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogBuilder.cancel();
                        }
                    });
        }
        dialogBuilder
                .withTitle((CharSequence) "温馨提示")
                .withTitleColor("#FFFFFF")
                .withDividerColor("#FFFFFF")
                .withMessage((CharSequence) msg)
                .withMessageColor("#FFFFFF")
                .withDialogColor("#000000")
                .withIcon(getResources().getDrawable(R.drawable.logo))
                .withEffect(Effectstype.Fadein)
                .withDuration(700)
                .withButton2Text((CharSequence) "确认")
                .isCancelableOnTouchOutside(true)
                .setButton2Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Confirm opens the unbind help page only for type 1; for other types it
                        // just closes the dialog.
                        if (type == 1) {
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, HelPunBundLingActivity.class);
                            startActivity(intent);
                        }
                        dialogBuilder.cancel();
                    }
                })
                .show();
    }

    /**
     * Reads the authorized account's data from the platform database and logs unionid, openid,
     * gender, id and name.
     */
    private void test(Platform platform) {
        PlatformDb platformDb = platform.getDb();//获取平台数据DB
        //通过DB获取各种数据
        platformDb.getToken();
        platformDb.getUserGender();
        platformDb.getUserIcon();
        platformDb.getUserId();
        platformDb.getUserName();
        platformDb.getTokenSecret();
        Log.e(TAG, "unionid:" + platform.getDb().get("unionid"));
        Log.e(TAG, "openid:" + platform.getDb().get("openid"));
        Log.e(TAG, "onComplete: UserGender="
                + platformDb.getUserGender() + " UserId="
                + platformDb.getUserId() + " UserName="
                + platformDb.getUserName());
    }

    private void getQQUnionId(final Platform platform) {
        // Sends the platform token to the QQ union id request; the response arrives as a raw
        // string.
        netSubscription = NetWork
                .getLoginApi(this, true)
                .doGetQQUnionId(
                        paramFactory
                                .createGetQQUnioId(platform.getDb().get("token")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        ToastUtil.showMsg_By_String(LoginActivity.this, "获取数据失败", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onNext(String s) {
                        Log.e(TAG, "onNext: " + s);
                        JSONObject jsonObject;
                        try {
                            // The reply is wrapped as a callback call, so the wrapper is cut away
                            // before parsing. For example, `callback( {"unionid":"u","openid":"o"}
                            // ); ` becomes `{"unionid":"u","openid":"o"}` after both replaces and
                            // trim.
                            String replace2 = s.replace("callback( ", "")
                                    .replace(" ); ", "");
                            jsonObject = new JSONObject(replace2.trim());
                            // A reply missing either key throws JSONException and ends in the same
                            // failure toast.
                            getIsBind(QQ_TYPE, jsonObject.getString("unionid"), jsonObject
                                            .getString("openid"),
                                    platform.getDb().getUserName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showMsg_By_String(LoginActivity.this, "获取数据失败", Toast.LENGTH_LONG);
                        }

                    }
                });
    }

    /**
     * Asks the server whether this third-party union id is already bound to an account.
     */
    private void getIsBind(final String type, final String unionId,
                           final String openId, final String name) {
        netSubscription = NetWork.getLoginApi(this)
                .doGetIsBind(paramFactory.createIsBind(type, unionId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResults>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showMsg_By_String(LoginActivity.this, "获取数据失败", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onNext(BaseResults results) {
                        // With success 1, Status "1" means already bound, so the login runs as
                        // type "3" for WeChat or "4" for QQ. Any other Status sends the user to
                        // the binding page. A success other than 1 only toasts.
                        if (results.getSuccess() == 1) {
                            Log.e(TAG, "onNext: " + results.Status);
                            if (results.Status.equals("1")) {//1表示已绑定直接登录
                                if (type.equals(WX_TYPE)) {
                                    Login(unionId, openId, "3");
                                } else {
                                    Login(unionId, openId, "4");
                                }
                            } else {
                                setBindPage(unionId, openId, name, type);
                            }
                        } else {
                            ToastUtil.showMsg_By_String(LoginActivity.this, "获取数据失败", Toast.LENGTH_LONG);
                        }
                    }

                });
    }

    /**
     * Passes the same keys and type values that autoLogin reads, together with the third-party
     * user name, to BindActivity.
     */
    private void setBindPage(String unionId, String openId, String name,
                             String type) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("unionid", unionId);
        bundle.putString("openid", openId);
        bundle.putString("third_login_username", name);
        intent.putExtras(bundle);
        intent.setClass(this, BindActivity.class);
        startActivity(intent);
    }

    @OnClick({2131820839, 2131820838, 2131820835, 2131820834, 2131820844, 2131820843, 2131820845, 2131821166,
            2131821167, 2131820826, 2131820827, 2131820831})
    public void onClick(View view) {
        // Dispatches every bound click on the view id.
        switch (view.getId()) {
            case R.id.user_login:
                /******帐号密码登录******/
                Log.i("string====", "账号登录");
                // The code button's visibility doubles as the mode flag: the login case reads it
                // to choose type "1" or "6".
                yzm.setVisibility(View.GONE);
                user_login.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.conrnre_bg_text_bottom2));//选中,
                user_login.setTextColor(getResources().getColor(
                        R.color.colorButtom));//选中, 文本变蓝色
                tel_login.setTextColor(getResources().getColor(
                        R.color.color_unable));//未选中
                tel_login.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.conrnre_bg_text_bottom1));//未选中
                ll_remember.setVisibility(View.VISIBLE);
                ll_waring.setVisibility(View.GONE);
                et_yzm.setVisibility(View.GONE);
                psw.setVisibility(View.VISIBLE);
                phone.setHint("请输入您的用户名/手机号码");

                break;
            case R.id.tel_login:
                /****手机登录***/
                Log.i("string====", "手机登录");
                tel_login.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.conrnre_bg_text_bottom2));//选中
                user_login.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.conrnre_bg_text_bottom1));//未选中
                tel_login.setTextColor(getResources().getColor(
                        R.color.colorButtom));//选中, 文本变蓝色
                user_login.setTextColor(getResources().getColor(
                        R.color.color_unable));//未选中

                ll_remember.setVisibility(View.GONE);
                yzm.setVisibility(View.VISIBLE);
                ll_waring.setVisibility(View.VISIBLE);
                et_yzm.setVisibility(View.VISIBLE);
                psw.setVisibility(View.GONE);
                phone.setHint("请输入您的手机号码");
                break;
            case R.id.yzm:
                // An empty number shows the message inline in ts and sends no request.
                if (phone.getText().toString().equals("")) {
                    ts.setText("手机号码不为空");
                } else {
                    getYZM();
                }
                break;
            case R.id.forgot_password:
                /*********忘记密码*********/
                Intent intent_password = new Intent();
                intent_password.setClass(LoginActivity.this, ForgotPasswordActivity.class);
                this.startActivity(intent_password);
                break;
            case R.id.regist:
                /********注册********/
                Intent intent_regist = new Intent();
                intent_regist.setClass(LoginActivity.this, RegistActivity.class);
                this.startActivity(intent_regist);
                break;
            case R.id.login:
                /*******登录*********/
                if (yzm.getVisibility() == View.GONE) {
                    Login("", "", "1");
                } else {
                    Login("", "", "6");
                }
                break;
            case R.id.qq:
                /*******QQ登录****/
                Platform plat_qq = ShareSDK.getPlatform(QQ.NAME);
                authorize(plat_qq);
                break;
            case R.id.weichat:
                /*******微信登录****/
                Platform plat_wechat = ShareSDK.getPlatform(Wechat.NAME);
                authorize(plat_wechat);
                break;
            case R.id.zw_login:
                /*******判断SDK版本是否支持指纹登录*****/
                if (Build.VERSION.SDK_INT < 23) {
                    /******不支持指纹识别******/
                    ToastUtil.showMsg_By_String(this, getResources().getString(R.string.no_finger), 0);
                } else {
                    /*****判断手机是否支持指纹识别*****/
                    this.mManager = BiometricPromptManager.from(this);
                    // Fingerprint login needs detected hardware, at least one enrolled finger and
                    // a secure lock screen.
                    if (mManager.isHardwareDetected() && mManager.hasEnrolledFingerprints()
                            && mManager.isKeyguardSecure()) {
                        /********已开启指纹识别*******/
                        if (App.OPEN_FINGER && SharedPreferencesTools.newInstance(this, "shareCurrent").getInfo("currentUser") != null) {
                            showView("0");
                        } else {
                            /******未开启指纹识别弹出对话框*****/
                            showTsDiaolg();
                        }
                    } else {
                        ToastUtil.showMsg_By_String(this, getResources().getString(R.string.no_finger), 0);
                    }
                }
                break;
            case R.id.finger_btn:
                /****执行指纹登录命令******/
                Log.i("string====", "指纹登录");
                fingerLogin();
                break;
            // Returns to the account and password view without changing stored settings.
            case R.id.change_view:
                showView("1");
                break;

        }
    }

    protected void getYZM() {
        netlib.rx.http.listener.ApiSubscriber<BaseResults> back = new netlib.rx.http.listener.ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults results) {
                // Only success 1 starts the resend countdown on the code button; the server
                // message is shown in ts in either case.
                if (results.getSuccess() == 1) {
                    presenter.initCountTime(yzm, 1);
                }
                ts.setText(results.getMessage());
                Log.d("获取验证码====", results.getMessage());
            }
        };
        netlib.rx.http.api.ApiRequest apiRequest = new netlib.rx.http.api.ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                // The observable is built when the executor runs, so it sends the phone text
                // current at that moment.
                return retrofit.create(YanZhengMaApi.class).GetTelYZM(ParamFactory.createFratory().SendLoginCheckedCode(phone.getText().toString()));
            }
        };
        apiRequest.setBaseUrl(ProjectConfig.BASEURL);
        netlib.rx.http.ApiExecutor mrq = new netlib.rx.http.ApiExecutor(back, this);
        try {
            mrq.execute(apiRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "1" shows the account view. Any other value loads the stored user into user1 and shows its
     * name, so callers first check that a stored user exists.
     */
    private void showView(String s) {
        if (s == "1") {
            zh_view.setVisibility(View.VISIBLE);
            zw_view.setVisibility(View.GONE);
        } else {
            user1 = (UserResult) SharedPreferencesTools.newInstance(this, "shareCurrent").getInfo("currentUser");
            user_name.setText(user1.username);
            zh_view.setVisibility(View.GONE);
            zw_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown when fingerprint login is available on the device but not enabled; it explains where
     * to turn it on after logging in.
     */
    private void showTsDiaolg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("您未开启指纹登录，请登录后前往“左边侧滑栏>指纹登录”开启 ");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @OnCheckedChanged(R.id.remember)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isRemember = isChecked;
    }

    private void fingerLogin() {
        /******执行登录操作*****/
        SharedPreferences sharedPreferences = getSharedPreferences("share",
                Context.MODE_PRIVATE);
        // Restores what saveLoginType stored: the login type, defaulting to account login "1", and
        // the last SMS code, defaulting to empty.
        App.LoginType = sharedPreferences.getString("login_type", "1");       //设置默认登录方式--帐号密码登录
        App.yzm_login = sharedPreferences.getString("login_yzm", "");

        // If the biometric prompt is not enabled nothing happens, and the fingerprint view stays
        // shown.
        if (mManager.isBiometricPromptEnable()) {
            mManager.authenticate(true, new BiometricPromptManager.OnBiometricIdentifyCallback() {
                @Override
                public void onUsePassword() {
                }

                @Override
                public void onSucceeded(FingerprintManager.AuthenticationResult result) {
                    // Fills the fields from the stored user and saved code, then calls doLogin
                    // directly, skipping fitlerLogin and the existence check. An exception such as
                    // a missing stored user is only logged.
                    try {
                        String psw = user1.psw;
                        String name = user1.username;
                        String yzm = App.yzm_login;
                        phone.setText(name);
                        LoginActivity.this.psw.setText(psw);
                        et_yzm.setText(yzm);
                        String type = App.LoginType;
                        doLogin("", "", type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSucceeded(BiometricPrompt.AuthenticationResult result) {
                    // Same replay as the FingerprintManager overload, for results delivered
                    // through the BiometricPrompt API.
                    try {
                        String psw = user1.psw;
                        String name = user1.username;
                        String yzm = App.yzm_login;
                        phone.setText(name);
                        LoginActivity.this.psw.setText(psw);
                        et_yzm.setText(yzm);
                        String type = App.LoginType;
                        doLogin("", "", type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Failure, error and cancel callbacks do nothing, so the user stays on the
                // fingerprint view.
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

    private boolean fitlerLogin(String type) {
        String msg = null;
        boolean bool = true;
        // Third-party types "2", "3" and "4" carry no typed credentials and always pass.
        if (type.equals("3") || type.equals("4") || type.equals("2")) {
        } else {
            // Checks run in order and stop at the first missing field. For example, type "1" with
            // a phone but an empty password shows the password hint and returns false; type "6"
            // checks the code instead of the password.
            if (phone.getText().toString().equals("")) {
                msg = getResources().getString(R.string.hint_shoujihao);

            } else if (psw.getText().toString().equals("") && !type.equals("6")) {
                msg = getResources().getString(R.string.hint_inputmima);

            } else if (et_yzm.getText().toString().equals("") && type.equals("6")) {
                msg = "请输入您的验证码";
            }
            if (msg != null) {
                ToastUtil.showMsg_By_String(this, msg, Toast.LENGTH_SHORT);
                bool = false;
            }
        }
        return bool;
    }

    private void saveCurrentUser(UserResult info) {
        // With remember on, the credentials also go to the "allUser" store and the flag is saved
        // on the user, which lets initUser prefill the fields next time.
        if (isRemember) {
            User user = new User();
            user.setUsername(phone.getText() + "");
            user.setPsw(psw.getText() + "");
            saveUser(user); // 保存用户名与密码
            info.isRemember = isRemember;
        }
        // The credentials are stored on the current user even without remember, because
        // fingerLogin replays them from this entry.
        info.username = phone.getText() + "";
        info.psw = psw.getText() + "";
        SharedPreferencesTools.newInstance(this, "shareCurrent").saveInfo(info,
                "currentUser");
        Log.e(TAG, "登陆成功之后的内容:" + info.userInfo.toString());
        // 登录成功后，注册推送
        List<String> phone_tag = (List<String>) SharedPreferencesTools
                .newInstance(this, "phoneInfo").getInfo("tag");
        List<String> new_tags = info.Tags;
        registerPush(phone_tag, new_tags);
    }

    /**
     * Entries are keyed by the typed phone or user name, so logging in again with the same name
     * overwrites the earlier entry.
     */
    private void saveUser(User user) {
        SharedPreferencesTools.newInstance(this, "allUser").saveInfo(user,
                phone.getText() + "");
    }

}
