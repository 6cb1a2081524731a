/*
 * Runs the app's main screen: a bottom menu that swaps fragments into the main content area, and a
 * left navigation drawer whose items open other screens, clear the image cache, unbind accounts,
 * check for updates or log out. onCreate binds the views, sets up the bottom menu, wires the
 * drawer, then runs the once-a-day update check. The drawer's header and menu follow App.GUID:
 * setNavigationViewItem shows the logged-in items when it is non-null and the login button when it
 * is null. It runs again on start and after the login screen returns. The push-click result from
 * XGPushManager is kept in a static field that setFragmentint reads and clears.
 */
package cn.bravidor.handinfo.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.Activity.V21.SimpleHtmlActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.cache.DiskGildeCache;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.finger.BiometricPromptManager;
import cn.bravidor.handinfo.fragment.BusinessFragmemt;
import cn.bravidor.handinfo.fragment.NewCustomFragment;
import cn.bravidor.handinfo.fragment.NewMessageFragment;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.network.api.LoginApi;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.PayMentTools;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.tools.UpdateApkUtils;
import cn.bravidor.handinfo.view.ButtonMenuView;
import cn.bravidor.handinfo.config.Config;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import netlib.rx.http.ApiExecutor;
import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.listener.ApiSubscriber;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

import retrofit2.Retrofit;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    private static int currentIndex = 0;
    /**
     * Static so the static setFragmentint can reach it; it points at the menu view of the
     * MainActivity whose onCreate ran last.
     */
    private static ButtonMenuView buttomMenu;//底部菜单
    /**
     * Set on each onStart from XGPushManager.onActivityStarted; non-null when this start carries a
     * push click result. setFragmentint clears it.
     */
    static XGPushClickedResult xgPushClickedResult;
    private PayMentTools payMentTools;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView mNavigationView;
    /**
     * btn_login and tv_username are looked up from the drawer header in initNavigationView, not by
     * ButterKnife, so they stay null until that method runs.
     */
    Button btn_login;
    TextView tv_username;
    private BiometricPromptManager mManager;
    /**
     * Shared between the unBind subscriber's callbacks: onNext stores the server message and
     * onCompleted shows it decoded.
     */
    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);
        // Looked up by hand; ButterKnife.bind fills only drawerLayout and mNavigationView.
        buttomMenu = (ButtonMenuView) findViewById(R.id.buttom_menu);
        ButterKnife.bind(this);
        // On Lollipop and later the layout extends behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

        }
        // The field is static, so it keeps a value from an earlier instance unless it is reset
        // here.
        currentIndex = 0;

        // init must come before setFragmentByIndex(0), because it gives the menu the
        // R.id.main_content container for its fragments.
        try {
            init();
            buttomMenu.setFragmentByIndex(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // initNavigationView must come first, because setNavigationViewItem uses the header views
        // it looks up.
        try {
            initNavigationView();
            setNavigationViewItem();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If the stored date cannot be parsed, the exception is only logged, and today's date is
        // not saved because the parse throws first.
        try {
            updataApk();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // When no push click result comes back, the drawer is refreshed to the current login
            // state. When one does, the drawer is left as it is, and setFragmentint will skip its
            // tab switch.
            xgPushClickedResult = XGPushManager.onActivityStarted(this);
            if (xgPushClickedResult != null) {
                Log.e(TAG, "onStart:xgPushClickedResult不为空 ");
            } else {
                setNavigationViewItem();
            }
        } catch (Exception e) {
            // Any exception from the push call or the refresh is only logged, so onStart still
            // completes.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls onActivityStarted a second time, only to log its result.
        Log.e(TAG, "onResume: " + XGPushManager.onActivityStarted(this));

        // Tabs 3 and 4 of the bottom menu are not kept while logged out: with App.GUID null the
        // menu goes back to tab 0.
        if (App.GUID == null &&
                (buttomMenu.getCurrentIndex() == 3 || buttomMenu.getCurrentIndex() == 4)
                ) {
            buttomMenu.setFragmentByIndex(0);
        }
        // The drawer is always closed on resume, so it is not still open when the user returns
        // from a screen opened from it.
        drawerLayout.closeDrawers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    }

    /**
     * Callable without an instance, but it needs onCreate to have run, since buttomMenu is null
     * before that. With no push click result it selects tab 0 and then tab 4. Either way it clears
     * the result, so the next call does switch tabs.
     */
    public static void setFragmentint() {
        Log.e(TAG, "setFragmentint: ");
        if (xgPushClickedResult == null) {
            buttomMenu.setFragmentByIndex(0);
            buttomMenu.setFragmentByIndex(4);
        }
        xgPushClickedResult = null;
    }

    /**
     * Gives the bottom menu its fragment container and creates the payment helper for this
     * activity.
     */
    private void init() throws JSONException {
        buttomMenu.setFragmentLayout(R.id.main_content);
        payMentTools = new PayMentTools(MainActivity.this);
    }

    /**
     * Both header views come from header 0. The login button starts LoginActivity for result 1006,
     * which onActivityResult answers by refreshing the drawer. The item listener always closes the
     * drawer and returns true, so every item counts as handled.
     */
    private void initNavigationView() throws UnsupportedEncodingException {
        tv_username = (TextView) mNavigationView.getHeaderView(0).findViewById(R.id.username);
        btn_login = (Button) mNavigationView.getHeaderView(0).findViewById(R.id.login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, LoginActivity.class);
                startActivityForResult(intent, 1006);
            }
        });
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.item_lizhonghuansuan://理重换算

                        Intent intentz = new Intent();
                        intentz.setClass(MainActivity.this, LiZhongHuanSuanActivity.class);
                        startActivity(intentz);
                        break;
                    case R.id.item_clear_cache:

                        DiskGildeCache.deleteFilesByDirectory(MainActivity.this);
                        break;
                    case R.id.item_account_info:

                        // Opens only while logged in; otherwise the tap just closes the drawer.
                        if (App.GUID != null) {
                            Intent intent = new Intent(MainActivity.this, MyAccountInformation.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.item_zizhujiebang:

                        Intent intent1 = new Intent(MainActivity.this, HelPunBundLingActivity.class);
                        startActivity(intent1);
                        break;
                    case R.id.item_wxjiebang:

                        // Bind type "1" for item_wxjiebang and "2" for item_qqjiebang go to unBind
                        // unchanged.
                        unBind("1");
                        break;
                    case R.id.item_qqjiebang:

                        unBind("2");
                        break;
                    case R.id.item_jiancegengxin:

                        item.getItemId();
                        UpdateApkUtils.detectionUpdateHttp(MainActivity.this);
                        break;
                    case R.id.item_recharge://充值

                        Intent intent_recharge = new Intent(MainActivity.this, RechargeProtocolActivity.class);
                        startActivity(intent_recharge);
                        break;
                    case R.id.item_shoucang://我的收藏

                        Intent intent_shoucang = new Intent(MainActivity.this, ShouCangActivity.class);
                        startActivity(intent_shoucang);
                        break;
                    case R.id.item_share://分享

                        Intent intent_share = new Intent(MainActivity.this, SimpleHtmlActivity.class);
                        // urlType 1 here and 2 for item_error pick the page SimpleHtmlActivity
                        // shows.
                        intent_share.putExtra("urlType", 1);
                        startActivity(intent_share);
                        break;
                    case R.id.item_finger://指纹登陆

                        // Below API 23, or without fingerprint hardware, an enrolled fingerprint
                        // and a secure lock screen, only a toast is shown. When logged in it opens
                        // FingerActivity. When logged out it loads "open_finger" from the "share"
                        // preferences (default false) into App.OPEN_FINGER, then opens
                        // LoginActivity if that is set, or shows the hint dialog if not.
                        if (Build.VERSION.SDK_INT >= 23) {
                            mManager = BiometricPromptManager.from(MainActivity.this);
                            if (mManager.isHardwareDetected() &&
                                    mManager.hasEnrolledFingerprints() &&
                                    mManager.isKeyguardSecure()) {
                                if (App.GUID != null) {
                                    Intent intentFinger = new Intent(MainActivity.this, FingerActivity.class);
                                    startActivity(intentFinger);
                                } else {
                                    App.OPEN_FINGER = getSharedPreferences("share", Context.MODE_PRIVATE).getBoolean("open_finger", false);
                                    if (App.OPEN_FINGER) {
                                        Intent intentLogin = new Intent(MainActivity.this, LoginActivity.class);
                                        startActivity(intentLogin);
                                    } else {
                                        showTsDiaolg();
                                    }
                                }
                            } else {
                                ToastUtil.showMsg_By_String(App.newInstance().getApplicationContext(), getResources().getString(R.string.no_finger), Toast.LENGTH_SHORT);
                            }
                        } else {
                            ToastUtil.showMsg_By_String(App.newInstance().getApplicationContext(), getResources().getString(R.string.no_finger), Toast.LENGTH_SHORT);
                        }
                        break;
                    case R.id.item_error://错误反馈

                        Intent intent_error = new Intent(MainActivity.this, SimpleHtmlActivity.class);
                        intent_error.putExtra("urlType", 2);
                        startActivity(intent_error);
                        break;
                    case R.id.item_logout://注销

                        initLogoutDialog(drawerLayout);
                        break;
                    default:
                        break;
                }
                drawerLayout.closeDrawers();
                return true;
            }
        });
    }

    /**
     * Shows a single-button hint dialog; the button dismisses it and opens LoginActivity.
     */
    private void showTsDiaolg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("您未开启指纹登录，请先登录后前往“左边侧滑栏>指纹登录”开启 ");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {

                   dialogInterface.dismiss();
                   Intent intentLogin = new Intent(MainActivity.this, LoginActivity.class);
                   startActivity(intentLogin);
              }
          }
        );
        builder.create().show();
    }

    private void unBind(String bdltype) {
        // Expects a saved user with userInfo. The unbind items are visible only while App.GUID is
        // non-null.
        UserResult currentUser = (UserResult) SharedPreferencesTools.newInstance(this, "shareCurrent").getInfo("currentUser");
        // Sends the bind type with the user's mid and uid. The request runs on the io scheduler
        // and the callbacks on the main thread, and the subscription goes to addSubscription.
        netSubscription = NetWork.getHomePageApi(this).unBind(ParamFactory.createFratory().createUnBind(bdltype, currentUser.userInfo.getMid(), currentUser.userInfo.getUid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResults>() {
                    @Override
                    public void onCompleted() {
                        try {
                            // msg holds what onNext stored; it is decoded before display.
                            ToastUtil.showMsg_By_String(MainActivity.this, CommonTools.decode2String(msg), Toast.LENGTH_SHORT);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure a generic error string replaces msg and is shown through the
                        // application context.
                        msg = getResources().getString(R.string.toast_info_error_1);
                        ToastUtil.showMsg_By_String(App.newInstance(), msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(BaseResults baseResults) {

                        msg = baseResults.getMessage();
                    }
                });
        addSubscription(netSubscription);
    }

    void setNavigationViewItem() throws UnsupportedEncodingException {

        // The same eight menu items are hidden together when logged out and shown together when
        // logged in, and the login button and user name swap visibility. The name text is
        // refreshed in both cases.
        if (App.GUID == null) {

            btn_login.setVisibility(View.VISIBLE);
            tv_username.setVisibility(View.GONE);
            mNavigationView.getMenu().findItem(R.id.item_logout).setVisible(false);
            mNavigationView.getMenu().findItem(R.id.item_account_info).setVisible(false);
            mNavigationView.getMenu().findItem(R.id.item_recharge).setVisible(false);
            mNavigationView.getMenu().findItem(R.id.item_shoucang).setVisible(false);
            mNavigationView.getMenu().findItem(R.id.item_wxjiebang).setVisible(false);
            mNavigationView.getMenu().findItem(R.id.item_qqjiebang).setVisible(false);
            mNavigationView.getMenu().findItem(R.id.item_share).setVisible(false);
            mNavigationView.getMenu().findItem(R.id.item_error).setVisible(false);
        } else {

            mNavigationView.getMenu().findItem(R.id.item_logout).setVisible(true);
            mNavigationView.getMenu().findItem(R.id.item_account_info).setVisible(true);
            mNavigationView.getMenu().findItem(R.id.item_recharge).setVisible(true);
            mNavigationView.getMenu().findItem(R.id.item_shoucang).setVisible(true);
            mNavigationView.getMenu().findItem(R.id.item_wxjiebang).setVisible(true);
            mNavigationView.getMenu().findItem(R.id.item_qqjiebang).setVisible(true);
            mNavigationView.getMenu().findItem(R.id.item_share).setVisible(true);
            mNavigationView.getMenu().findItem(R.id.item_error).setVisible(true);
            btn_login.setVisibility(View.GONE);
            tv_username.setVisibility(View.VISIBLE);
        }
        setUserName();
    }

    private void setUserName() throws UnsupportedEncodingException {
        UserResult currentUser = (UserResult) SharedPreferencesTools.newInstance(MainActivity.this, "shareCurrent").getInfo("currentUser");
        // With no saved user or no userInfo it shows the please-login string. An empty decoded
        // real name shows a fixed placeholder name instead.
        if (currentUser == null || currentUser.userInfo == null) {
            tv_username.setText(getResources().getString(R.string.please_login));
        } else {
            String s = CommonTools.decode2String(currentUser.userInfo.getTrueName());
            tv_username.setText(s.equals("") ? "测试用户" : s);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is acted on. Request 1006 refreshes the drawer. The three Config
        // codes put the business, custom or message fragment into main_content directly through
        // the fragment manager, not through buttomMenu.
        if (resultCode == 1) {
            if (requestCode == 1006) {
                try {
                    setNavigationViewItem();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == Config.BUSINESS_LOGIN_SECCES) {
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new BusinessFragmemt()).commit();
            } else if (requestCode == Config.REQUESTCODE_NEWS) {
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new NewCustomFragment()).commit();
            } else if (requestCode == Config.REQUESTCODE_HANGQING) {
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new NewMessageFragment()).commit();
            }
        }
    }

    private void updataApk() throws ParseException {
        //判断用户时间需要更新版本
        SharedPreferencesTools phoneInfoPreferencestool = SharedPreferencesTools.newInstance(getApplicationContext(), "phoneInfo");
        // Runs the update check at most once per calendar step of sdf. Today is formatted and
        // parsed again, so both values compare at the precision sdf keeps. A stored value from an
        // earlier day is smaller, so the check runs; the same day's value is equal, so it is
        // skipped. With no stored value the check always runs. Today's value is then saved in both
        // cases.
        Object infoLastUpData = phoneInfoPreferencestool.getInfo("lastupdata_date");
        if (infoLastUpData != null) {
            long milliseconds = sdf.parse(infoLastUpData.toString()).getTime();
            Date date = sdf.parse(sdf.format(new Date()));
            if (milliseconds < date.getTime()) {
                UpdateApkUtils.detectionUpdateHttp(this);
            }
        } else {
            UpdateApkUtils.detectionUpdateHttp(this);
        }
        phoneInfoPreferencestool.saveInfo(sdf.format(new Date()), "lastupdata_date");
    }

    /**
     * 使用已保存的用户信息自动登录
     */
    private void aotuLogin() throws JSONException, UnsupportedEncodingException {
        // initDeviceInfo runs whether or not a user is saved. Only a saved user with a GUID
        // triggers the auto-login request to ProjectConfig.BASEURL.
        final UserResult currentUser = (UserResult) SharedPreferencesTools.newInstance(this, "shareCurrent").getInfo("currentUser");
        //初始化设备信息
        initDeviceInfo();
        // 有已保存的登录信息
        if (currentUser != null && currentUser.GUID != null) {
            Log.e(TAG, "aotuLogin: 自动登陆了");

            ApiSubscriber<UserResult> callback = new ApiSubscriber<UserResult>() {
                @Override
                public void onNext(UserResult model) {
                    //自助登录不成功
                    if (model.getSuccess() == 0) {
                        try {
                            ToastUtil.showMsg_By_String(MainActivity.this, "自动登录失败,请自助登录(" + CommonTools.decode2String(model.getMessage()) + ")", Toast.LENGTH_SHORT, Gravity.CENTER);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        saveCurrentUser(null);
                    }
                    //自助登录成功
                    else {
                        saveCurrentUser(model);
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // After the request finishes, tab 0 and then tab 4 are selected and the drawer
                    // follows the new login state.
                    buttomMenu.setFragmentByIndex(0);
                    buttomMenu.setFragmentByIndex(4);
                    try {
                        setNavigationViewItem();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtil.showMsg_By_String(MainActivity.this, "自动登录失败,请自助登录", Toast.LENGTH_SHORT, Gravity.CENTER);
                }
            };
            ApiExecutor call = new ApiExecutor(callback, this);
            ApiRequest request = new ApiRequest() {
                @Override
                public Observable<UserResult> getObservable(Retrofit retrofit) throws JSONException {
                    LoginApi loginApi = retrofit.create(LoginApi.class);
                    // Uses the saved GUID and the mobile number from userInfo, so
                    // currentUser.userInfo must be non-null here.
                    return loginApi.doLogin(ParamFactory.createFratory().createAutoLogin(currentUser.GUID, currentUser.userInfo.getMobileNumber()));
                }
            };
            request.setBaseUrl(ProjectConfig.BASEURL);

            call.execute(request);
        }
    }

    /**
     * 保存当前用户并更新信鸽推送注册
     */
    private void saveCurrentUser(UserResult userModel) {
        // A null model clears the stored user. The tag list comes from the "phoneInfo"
        // preferences. A non-null model sets App.GUID and registers push with those tags and the
        // model's Tags; null clears App.GUID and unregisters push.
        SharedPreferencesTools.newInstance(this, "shareCurrent").saveInfo(userModel, "currentUser");
        List<String> tagList = (List<String>) SharedPreferencesTools.newInstance(this, "phoneInfo").getInfo("tag");
        Log.e(TAG, "saveCurrentUser: " + (userModel != null ? userModel.GUID : null));
        // 登陆成功
        if (userModel != null) {
            App.GUID = userModel.GUID;
            registerPush(tagList, userModel.Tags);
        }
        // 登陆失败
        else {
            App.GUID = null;
            unRegisterPush();
        }
    }

    /**
     * Unsubscribed in onStop while still active.
     */
    Subscription subscription = null;

    @Override
    protected void onStop() {
        super.onStop();
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open left drawer; only when it is closed does the activity handle
        // back as usual.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else
            super.onBackPressed();
    }
}
