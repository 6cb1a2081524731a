/*
 * Base class for the app's screens that sets up shared helpers and handles login, logout and push
 * binding. onCreate sends the user to EntryActivity when no device sign value is set, records
 * itself in App.activity and builds helpers. onStart looks up the title bar views and sets the
 * title and the login/logout icon by the concrete subclass type. The icon's click either opens
 * LoginActivity with a request code chosen per screen, or confirms a logout that unbinds push,
 * clears the stored GUID and then refreshes or closes the screen. The first touch release
 * re-registers push when a user is logged in and the last bind is old enough, and a successful
 * bind arms that check again; the static fields on App are the state shared throughout.
 */
package cn.bravidor.handinfo.Activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravidor.handinfo.Activity.V21.NewMarketActivity;
import cn.bravidor.handinfo.Activity.V21.NewSearchResultActivity;
import cn.bravidor.handinfo.Activity.V21.SmsAdvancedSearchActivity;
import cn.bravidor.handinfo.Activity.V21.SmsOrderConfirmActivity;
import cn.bravidor.handinfo.Activity.V21.SmsSearchActivity;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.Device;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.fragment.BaseFragment;
import cn.bravidor.handinfo.fragment.BusinessFragmemt;
import cn.bravidor.handinfo.fragment.CustomizedFragment;
import cn.bravidor.handinfo.fragment.presenter.BasePresenter;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.DateTools;
import cn.bravidor.handinfo.tools.LoadingDialogUtil;
import cn.bravidor.handinfo.tools.LoginTools;
import cn.bravidor.handinfo.tools.PermissionUtil;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.LoadingDialog;
import cn.bravidor.handinfo.config.Config;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * Extends RxAppCompatActivity, so subclasses can tie Rx streams to this activity's lifecycle.
 */
public class BaseActivity extends RxAppCompatActivity implements PermissionUtil.PermissionGrant {

    private static final String TAG = "BaseActivity";
    protected LoadingDialog loading;
    /**
     * Request code passed to startActivityForResult in doLogin; it stays 0 unless setTitle or
     * doLogin changes it.
     */
    private int currentCode = 0;
    /**
     * Set by exitCurrentUI to the CustomizedFragment on screen at logout, and put back into
     * main_content by onActivityResult for request code 1008.
     */
    private Fragment currentFragment = null;
    private TelephonyManager telephonyManager;
    protected App application;

    protected Subscription netSubscription;
    Subscription subscription = null;

    private onLogoutListener logoutListener;

    protected TextView tv_title = null;
    protected ImageView iv_Login_Logout = null;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Created lazily by addSubscription and unsubscribed in onDestroy.
     */
    private CompositeSubscription mCompositeSubscription;
    protected LoadingDialogUtil loadingDialogUtil;
    protected ParamFactory paramFactory;
    protected DateTools dateTools = null;
    protected String msg;
    protected View v_snackbar;

    protected RxPermissions rxPermissions;

    private BasePresenter presenter;
    /**
     * Gate for the push check in dispatchTouchEvent: cleared on the first touch release, and set
     * again only when a bind reply's message decodes.
     */
    private boolean isUpdate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not end this method, so the helpers below are still built for the activity
        // being closed; EntryActivity is excluded so it can start without a sign value.
        if ((App.SIGNCS == null) && !(this instanceof EntryActivity)) {//如果当前signcs为空，则跳转至启动页面

            Log.e("BaseActivity", "onCreate: signcs为空");
            Intent intent = new Intent();
            intent.setClass(this, EntryActivity.class);
            startActivity(intent);
            finish();
        }
        loadingDialogUtil = LoadingDialogUtil.newInstance();
        // Each created screen overwrites the app-wide reference to the current activity.
        App.activity = this;
        paramFactory = ParamFactory.createFratory();
        presenter = new BasePresenter(this);
        // dateTools starts null on every new instance, so this block runs on each creation;
        // application and loading are set only here.
        if (dateTools == null) {
            dateTools = DateTools.newInstance();
            application = App.newInstance();
            loading = LoadingDialog.newInstance(this);
        }
        rxPermissions = new RxPermissions(this);
        Log.e(getClass().getName(), "onCreate");
        XGPushConfig.enableDebug(this, true);
    }

    /**
     * Loads the Device cached under "device" in the "phoneInfo" preferences, building and caching
     * it on first use, then publishes it to App.device and App.SIGNCS and copies the stored user's
     * GUID into App.GUID, or null when no user is saved.
     */
    protected void initDeviceInfo() {
        SharedPreferencesTools tools = SharedPreferencesTools.newInstance(getApplicationContext(), "phoneInfo");
        Device device = (Device) tools.getInfo("device");
        if (device == null) {
            device = new Device();
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            int hasReadPhoneStatePermission2 = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
            // Without READ_PHONE_STATE the method returns before anything is cached or published,
            // so App.SIGNCS keeps its previous value and a later call tries again.
            if (hasReadPhoneStatePermission2 != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Falls back to the secure ANDROID_ID when the telephony manager reports no device id;
            // the line number becomes "" when it is unavailable.
            device.setImei(telephonyManager.getDeviceId() == null ? Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) : telephonyManager.getDeviceId());
            device.setNumber(telephonyManager.getLine1Number() == null ? "" : telephonyManager.getLine1Number());
            device.setSystemTypeString(Build.MODEL);
            device.setSystemVersion(Build.VERSION.RELEASE);
            tools.saveInfo(device, "device");
        }
        App.device = device;
        App.SIGNCS = device.getImei();
        UserResult user = (UserResult) SharedPreferencesTools.newInstance(getApplicationContext(), "shareCurrent").getInfo("currentUser");
        if (user == null) {
            App.GUID = null;
        } else {
            App.GUID = user.GUID;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any of these is null when the screen's layout lacks that id; setLoginIcon then does
        // nothing and setTitle sets no text.
        tv_title = (TextView) findViewById(R.id.titleName);
        iv_Login_Logout = (ImageView) findViewById(R.id.title_login_logout);
        v_snackbar = findViewById(R.id.snackbar);
        setTitle();
        setLoginIcon();
        Log.e(getClass().getName(), "开始");
    }

    /**
     * Shows the login drawable when App.GUID is null and the logout drawable otherwise, so the
     * same view serves as the toggle handled by doLogin.
     */
    private void setLoginIcon() {
        if (iv_Login_Logout != null) {
            if (App.GUID == null) {
                iv_Login_Logout.setBackground(getResources().getDrawable(R.drawable.ic_login));
            } else {
                iv_Login_Logout.setBackground(getResources().getDrawable(R.drawable.ic_logout));
            }
        }
    }

    /**
     * Everything added here is unsubscribed together in onDestroy.
     */
    protected void addSubscription(Subscription s) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    protected void unsubcrible() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void doClose(View view) {
        finish();
    }

    public void doSearch(View view) {
        Intent intent = new Intent();
        intent.setClass(this, SearchActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//TPush实时注册/建立关联
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Runs once per arming of isUpdate; when no user is logged in the flag is still
                // cleared and nothing is registered.
                if (isUpdate) {
                    isUpdate = false;
                    if (App.GUID != null) {
                        SharedPreferencesTools tools = SharedPreferencesTools.newInstance(getApplicationContext(), "phoneInfo");
                        Object value = tools.getInfo("xg_bing_date");
                        if (value == null) {
                            regisetPush(tools);
                        } else {
                            // The stored value is cast straight to long, so it must be the Long
                            // timestamp written after a successful registration.
                            long info1 = (long) value;
                            // Re-registers once the saved bind time is at least 1440 * 1000 ms
                            // (1,440,000 ms, i.e. 24 minutes) old; a bind saved 30 minutes ago
                            // triggers it, one saved 10 minutes ago does not.
                            if ((info1 + (1440 * 1000)) <= new Date().getTime()) {
                                regisetPush(tools);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so this check never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * With no fragments the login screen opens with currentCode as set by setTitle. Otherwise it
     * is started once after the fragments are checked, and the code stays 6001 once a
     * BusinessFragmemt is seen.
     */
    public void doLogin(View view) {
        if (App.GUID == null) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            Iterator<Fragment> iterator = null;
            // A null or empty fragment list skips the scan.
            if (fragments != null && fragments.size() > 0) {
                iterator = fragments.iterator();
            }
            if (iterator != null) {

                while (iterator.hasNext()) {
                    Fragment fragment = iterator.next();
                    if (fragment instanceof BaseFragment) {
                        if (fragment instanceof BusinessFragmemt) {
                            currentCode = Config.BUSINESS_LOGIN_SECCES;
                        }
                    }
                }
                startActivityForResult(intent, currentCode);
            } else {
                startActivityForResult(intent, currentCode);
            }
        } else {
            // A logged-in user gets the logout confirmation instead, with no drawer to close.
            initLogoutDialog(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.e(getClass().getName(), ":onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubcrible();
        Log.e(getClass().getName(), ":销毁");
    }

    /**
     * The first matching instanceof in this chain wins, so a class matching two branches gets the
     * earlier one; HtmlActivity and MainActivity leave the title null so the layout's own text
     * stays. LoginActivity, RegistActivity and SearchActivity hide the login icon, so their
     * layouts must contain title_login_logout.
     */
    private void setTitle() {
        String title = null;
        if (this instanceof HtmlActivity) {
        } else if (this instanceof JiaGeZhiShuActivity) {
            title = getResources().getString(R.string.jiagezhishu);
        } else if (this instanceof LoginActivity) {
            title = getResources().getString(R.string.logintitle);
            iv_Login_Logout.setVisibility(View.GONE);
        } else if (this instanceof RegistActivity) {
            iv_Login_Logout.setVisibility(View.GONE);
            title = getResources().getString(R.string.regist);
        } else if (this instanceof SearchActivity) {
            iv_Login_Logout.setVisibility(View.GONE);
            title = getResources().getString(R.string.search);
        } else if (this instanceof NewSearchResultActivity) {
            title = getResources().getString(R.string.search_result);
        } else if (this instanceof CloudActivity) {
            title = getResources().getString(R.string.gangchangmap);
        } else if (this instanceof HuiLvGuShiActivity) {
            title = getResources().getString(R.string.huilvgushi);
        } else if (this instanceof PriceHuiZongActivity) {
            title = getResources().getString(R.string.jiagehuizong);
        } else if (this instanceof PriceHuiZongDetailActivity) {
            title = getResources().getString(R.string.jiagehuizongdetail);
        } else if (this instanceof QiHuoShiChangActivity) {
            title = getResources().getString(R.string.qihuomarket);
        } else if (this instanceof MainActivity) {
            // Request codes set here are used by doLogin: 1006 for MainActivity, 1009 for
            // MessageActivity, 1012 for PingJiaActivity, 1013 for MessageTaoCanActivity;
            // initLogout also reads 1006 and 1009.
            currentCode = 1006;
        } else if (this instanceof NewMarketActivity) {
            title = getResources().getString(R.string.hangqing);
        } else if (this instanceof MaketListLevel3Activity) {
            title = getResources().getString(R.string.hangqingxiangxi);
        } else if (this instanceof MyAccountInformation) {
            title = getResources().getString(R.string.zhanghaoxinxi);
        } else if (this instanceof LiZhongHuanSuanActivity) {
            title = getResources().getString(R.string.lizhonghuansuan);
        } else if (this instanceof HelPunBundLingActivity) {
            title = getResources().getString(R.string.zizhujiebang);
        } else if (this instanceof ScreeningActivity) {
            title = getResources().getString(R.string.shaixuan);
        } else if (this instanceof ForgotPasswordActivity) {
            title = getResources().getString(R.string.wangjimima);
        } else if (this instanceof CustomScanActivity) {
            title = getResources().getString(R.string.saoyisao);
        } else if (this instanceof MessageActivity) {
            currentCode = 1009;
            title = getResources().getString(R.string.steelhomesms);
        } else if (this instanceof PingJiaActivity) {
            currentCode = 1012;
            title = getResources().getString(R.string.pingjia);
        } else if (this instanceof ReChargeActivity) {
            title = getResources().getString(R.string.recharge_center);
        } else if (this instanceof RechargeProtocolActivity) {
            title = getResources().getString(R.string.recharge_protocol);
        } else if (this instanceof MessageTaoCanActivity) {
            currentCode = 1013;
            title = getResources().getString(R.string.message_taocan);
        } else if (this instanceof SmsSearchActivity) {
            title = getResources().getString(R.string.text_sms_search);
        } else if (this instanceof SmsAdvancedSearchActivity) {
            title = getResources().getString(R.string.text_sms_advance_search);
        } else if (this instanceof SmsOrderConfirmActivity) {
            title = getResources().getString(R.string.text_sms_order_submit);
        }

        if (tv_title != null && title != null) {
            tv_title.setText(title);
        }
    }


    /**
     * Only the positive button logs out, then closes the drawer when one was passed; cancel has no
     * listener and just dismisses.
     */
    protected void initLogoutDialog(DrawerLayout drawer) {
        new AlertDialog.Builder(this).setTitle(getString(R.string.logout_sure)).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    initLogout();
                    if (drawer != null) {
                        drawer.closeDrawer(3);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton(getString(R.string.cancel), null).show();
    }

    /**
     * Logs out in this order: unbinds push, saves the current user back with only GUID set to
     * null, clears App.GUID, switches the icon to login, refreshes navigation, leaves or resets
     * the screen, and last notifies the listener. A user must be stored under currentUser.
     */
    private void initLogout() throws UnsupportedEncodingException {
        SharedPreferencesTools tools = SharedPreferencesTools.newInstance(this, "shareCurrent");
        UserResult user = (UserResult) tools.getInfo("currentUser");
        unRegisterPush();
        user.GUID = null;
        tools.saveInfo(user, "currentUser");
        App.GUID = null;
        if (iv_Login_Logout != null) {
            iv_Login_Logout.setBackground(getResources().getDrawable(R.drawable.ic_login));
        }

        // The casts hold because setTitle sets 1006 and 1009 only for MainActivity and
        // MessageActivity; once doLogin has switched currentCode to the business code, neither
        // branch runs.
        if (currentCode == 1006) {
            ((MainActivity) this).setNavigationViewItem();
        } else if (currentCode == 1009) {
            ((MessageActivity) this)._setNavigationView();
        }
        exitCurrentUI();

        if (logoutListener != null) {
            logoutListener.onLogout();
        }
    }

    /**
     * Decides by the top activity of the running task, from getRunningTasks(1): a screen whose
     * class name contains MainActivity, MessageActivity or PingJiaActivity stays and has its
     * fragments reset, and any other screen is finished.
     */
    private void exitCurrentUI() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ComponentName currentClsName = activityManager.getRunningTasks(1).get(0).topActivity;
        String classInfo = currentClsName.getClassName();
        Log.e(TAG, "当前ac名称:" + classInfo);
        if (classInfo.contains("MainActivity") || classInfo.contains("MessageActivity") || classInfo.contains("PingJiaActivity")) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment frag : fragments) {
                // The customized fragment is remembered and marked as needing login with code
                // 1008, which onActivityResult uses to restore it.
                if (frag instanceof CustomizedFragment) {
                    currentFragment = frag;
                    LoginTools.newInstanceWithFragMent(currentFragment).setNeedLogin(1008);
                } else if (frag instanceof BusinessFragmemt) {
                    // A business fragment is swapped for a fresh instance in main_content,
                    // dropping its logged-in state.
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new BusinessFragmemt()).commit();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only result code 1 with request code 1008, and relies on exitCurrentUI having
        // stored currentFragment earlier in this instance.
        if (resultCode == 1) {
            switch (requestCode) {
                case 1008:
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_content, currentFragment).commit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Time of the last back press that showed the exit toast; the starting 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;//EXIT间隔

    @Override
    public void onBackPressed() {
        // isHasFragment runs first on every screen and pops one back-stack entry as a side effect;
        // other screens finish only when nothing was popped.
        boolean hasFragment = isHasFragment();
        if (!hasFragment && this instanceof MainActivity) {
            // Example: a press at time T shows the toast and stores T; a second press at T+1500 ms
            // exits the process, while one at T+2500 ms shows the toast again and restarts the
            // window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
        } else if (!hasFragment && !(this instanceof MainActivity)) {
            finish();
        }
    }

    /**
     * Returns true when the back stack has at least one entry and then requests a pop of the top
     * entry; popBackStack is asynchronous, so the pop happens after this returns.
     */
    private boolean isHasFragment() {
        boolean hasFrag = false;

        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

        } else {
            hasFrag = true;
            getSupportFragmentManager().popBackStack();
        }

        return hasFrag;
    }

    /**
     * Holds one listener, and a new call replaces the previous one; it is called last in
     * initLogout, after the screen has been refreshed or finished.
     */
    public void setOnLogoutListenser(onLogoutListener listener) {
        this.logoutListener = listener;
    }

    public interface onLogoutListener {
        void onLogout();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity as the PermissionGrant callback, so granted requests arrive at
        // onPermissionGranted.
        PermissionUtil.requestPermissionsResult(this, requestCode, permissions, grantResults, this);
    }

    /**
     * Does nothing here; subclasses override it to act on a granted request code.
     */
    @Override
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * Delegates with a null preferences helper, so a successful registration saves keywords and
     * token but not the bind time that dispatchTouchEvent checks; the accounts list is not passed
     * on.
     */
    protected void registerPush(List<String> accounts, List<String> keywords) {
        regisetPush(null, keywords);
    }

    private void setTag(List<String> keywords) {
        SharedPreferencesTools tools = SharedPreferencesTools.newInstance(this, "phoneInfo");
        tools.saveInfo(keywords, "tag");
    }

    /**
     * Registers with XGPush. On success the keywords, when given, are saved under "tag" for later
     * re-registration, the token is bound through bindPush, the bind time is saved only when a
     * helper was passed, and the token is saved under "xg_push_token" for unRegisterPush. A
     * failure is only logged, so isUpdate stays false.
     */
    private void regisetPush(SharedPreferencesTools tools, List<String> keywords) {
        XGPushConfig.enableOtherPush(this, true);
        XGPushConfig.enableDebug(this, true);
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush", "注册成功，设备token为1：" + data);
                String token = (String) data;
                if (keywords != null) {
                    setTag(keywords);
                }
                Log.e("TPush", "注册成功，设备token为：" + token);
                bindPush("BindTags", token + "");
                if (tools != null) {
                    tools.saveInfo(new Date().getTime(), "xg_bing_date");
                }
                SharedPreferencesTools.newInstance(BaseActivity.this, "phoneInfo").saveInfo(token, "xg_push_token");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("TPush", "注册失败，设备token为2：" + data);

            }
        });
    }

    /**
     * Reloads the keywords saved by the last successful registration and registers again with
     * them; null keywords just skip the tag save.
     */
    public void regisetPush(SharedPreferencesTools tools) {
        SharedPreferencesTools preferencesTools = SharedPreferencesTools.newInstance(this, "phoneInfo");
        List<String> keywords = (List<String>) preferencesTools.getInfo("tag");
        regisetPush(tools, keywords);
    }

    /**
     * Sends the bind or unbind action with the token through the login API on the io scheduler and
     * handles the reply on the main thread; any error shows a toast.
     */
    private void bindPush(String action, String app_id) {
        NetWork.getLoginApi(this).BindTags(ParamFactory.createFratory().getPushParams(action, app_id))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleBindResult((BaseResults) o);
                    }

                    public void handleBindResult(BaseResults baseResults) {
                        try {
                            Log.e("BaseActivity", CommonTools.decode2String(baseResults.getMessage()));
                            // Reached only when decoding succeeds; if it throws, the flag stays
                            // false and the touch check stays off.
                            isUpdate = true;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleBindError((Throwable) o);
                    }

                    public void handleBindError(Throwable throwable) {
                        ToastUtil.showMsg_By_String(BaseActivity.this, "数据返回有问题", 0);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Unregisters with XGPush first, then asks the server to unbind the token saved by the last
     * successful registration; with no saved token the concatenation sends the text "null".
     */
    protected void unRegisterPush() {
        XGPushManager.unregisterPush(this);
        SharedPreferencesTools preferencesTools = SharedPreferencesTools.newInstance(this, "phoneInfo");
        Object value = preferencesTools.getInfo("xg_push_token");
        bindPush("UnbindTags", value + "");
    }

    /**
     * Delegates to the presenter built in onCreate, so it must be called after onCreate; a
     * JSONException is only printed.
     */
    protected void getYZM(String phone, TextView yzmCode) {
        try {
            presenter.getCheckCode(phone,yzmCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
