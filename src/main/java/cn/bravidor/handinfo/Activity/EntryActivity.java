/*
 * Splash screen that asks for the phone-state permission, then the external-storage permission,
 * and runs _init only after both are granted. _init loads device info, tries an automatic login
 * with the user stored under "currentUser", and sends a message whose handler starts the welcome
 * fade-in. The end of that animation opens the next screen and finishes this one. Login outcomes
 * are written back to the "shareCurrent" preferences, which also sets App.GUID and push
 * registration. Each login callback then fetches the constant token kept in the "device"
 * preferences.
 */
package cn.bravidor.handinfo.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.YanZhengMaApi;
import cn.bravidor.handinfo.network.api.LoginApi;
import cn.bravidor.handinfo.tools.CommonTools;
import cn.bravidor.handinfo.tools.PermissionUtil;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.tools.ToastUtil;

import rx.Observable;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import retrofit2.Retrofit;

/**
 * 界面 入口
 */
public class EntryActivity extends BaseActivity implements Animation.AnimationListener, PermissionUtil.PermissionGrant{

    private static String TAG = "EnterActivity";

    private Handler handler;
    private ImageView imageView = null;
    private Animation fadeInAnimation = null;
    private boolean access = false;

    /**
     * 开屏页
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_entry);
        imageView = (ImageView) findViewById(R.id.welcome_image_view);
        // The handler never looks at the message: any message dispatched to it, such as the one
        // sent from _init, starts the fade-in.
        handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                fadeIn();
            }
        };

        //请求权限
        getPermissions();
    }

    private void getPermissions(){
        // requestEach emits one Permission per requested name, so with a single name this callback
        // receives one result for READ_PHONE_STATE.
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE).subscribe((new rx.functions.Action1(){
            @Override
            public void call(Object value) {
                handlePermissionResult((com.tbruyelle.rxpermissions.Permission)value);

            }
            public void handlePermissionResult(com.tbruyelle.rxpermissions.Permission permission){
                // There are three outcomes. A grant moves on to the storage permission. A denial
                // that still allows a rationale asks again at once. A denial without rationale
                // only shows the permission_info toast, and nothing further is started from here.
                if(permission.granted){
                    getWritePermissions();
                }else if(permission.shouldShowRequestPermissionRationale){
                    getPermissions();
                }else{
                    ToastUtil.showMsg_By_String(EntryActivity.this,getResources().getString(R.string.permission_info), Toast.LENGTH_LONG);
                }
            }
        }));
    }

    private void getWritePermissions(){
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object value) {
                handleWritePermissionResult((com.tbruyelle.rxpermissions.Permission)value);
            }

            public void handleWritePermissionResult(com.tbruyelle.rxpermissions.Permission permission){
                // Same three-way handling as the phone-state check, except that a grant runs _init
                // and a final denial shows a fixed message instead of a string resource.
                if(permission.granted){
                    _init();
                }else if(permission.shouldShowRequestPermissionRationale){
                    getWritePermissions();
                }else{
                    ToastUtil.showMsg_By_String(EntryActivity.this,"请给予相应的权限之后再次进入,谢谢",Toast.LENGTH_LONG);
                }
            }
        });
    }

    private void _init() {
        initDeviceInfo();//加载手机信息
        aotuLogin();//自动登录


        // Sent once aotuLogin has returned; the handler ignores the what value of 1 and simply
        // starts the fade-in.
        handler.sendEmptyMessage(1);
    }


    /**
     * 自动登陆
     */
    private void aotuLogin() {
        SharedPreferencesTools sp = SharedPreferencesTools.newInstance(this, "shareCurrent");
        final UserResult userinfo = (UserResult) sp.getInfo("currentUser");
        // A missing saved user, or one without a GUID, skips the login request and goes straight
        // to fetching the constant token.
        if (userinfo == null || userinfo.GUID == null) {
            getConstToken();
            }
        else{

            Log.e(TAG, "aotuLogin: 自动登陆了");

            // Both callbacks end by calling getConstToken, so the token is requested whether the
            // login is accepted, rejected by the server or fails with an error.
            final netlib.rx.http.ApiExecutor executor =new netlib.rx.http.ApiExecutor(new netlib.rx.http.listener.ApiSubscriber<UserResult>() {
                @Override
                public void onNext(UserResult result) {

                    // A success value of 0 counts as a rejected login: the server message is
                    // decoded for the toast and the stored user is cleared. Any other value
                    // replaces the stored user with the returned result.
                    if(result.getSuccess()==0){
                        try {
                            ToastUtil.showMsg_By_String(EntryActivity.this,"自动登录失败,请自助登录(" + CommonTools.decode2String(result.getMessage()) + ")", Toast.LENGTH_SHORT,Gravity.CENTER);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        saveCurrentUser(null);
                    }else {
                        saveCurrentUser(result);
                    }
                    getConstToken();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtil.showMsg_By_String(EntryActivity.this,"自动登录失败,请自助登录", Toast.LENGTH_SHORT,Gravity.CENTER);
                    saveCurrentUser(null);
                    getConstToken();
                }
            },EntryActivity.this);

            netlib.rx.http.api.ApiRequest apiRequest = new netlib.rx.http.api.ApiRequest(){

                @Override
                public Observable<UserResult> getObservable(Retrofit retrofit) throws JSONException {
                    return retrofit
                            .create(LoginApi.class)
                            .doLogin(ParamFactory.createFratory().createAutoLogin(userinfo.GUID,userinfo.userInfo.getMobileNumber()));
                }
            };

            apiRequest.setBaseUrl(ProjectConfig.BASEURL);

            try {
                // If execute throws JSONException, only the stack trace is printed, and this path
                // requests no token.
                executor.execute(apiRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** 获取常量token用于验证码
     */
    private void getConstToken(){
        // Only onNext is handled here; the Token field of the result is passed unchanged to
        // saveConstToken and nothing else from the result is used.
        final netlib.rx.http.ApiExecutor executor =new netlib.rx.http.ApiExecutor(new netlib.rx.http.listener.ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults result) {
                Log.e("常量验证码",  "token received");
                     saveConstToken(result.Token);
            }
        },EntryActivity.this);

        netlib.rx.http.api.ApiRequest apiRequest = new netlib.rx.http.api.ApiRequest(){

            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit
                        .create(YanZhengMaApi.class)
                        .GetConstToken(ParamFactory.createFratory().createGetConstToken());
            }
        };

        apiRequest.setBaseUrl(ProjectConfig.BASEURL);

        try {
            executor.execute(apiRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**存常量token
     * @param token
     */
    private void saveConstToken(String token) {
        // Kept in the "device" preferences under "constToken", separate from the "shareCurrent"
        // preferences that hold the user; saveInfo takes the value first and the key second.
        SharedPreferencesTools sp = SharedPreferencesTools.newInstance(this, "device");
        sp.saveInfo(token,"constToken");
    }


    /**保存当前用户信息
     * @param userinfo
     */
    private void saveCurrentUser(UserResult userinfo) {
        // A null userinfo means the login was rejected or failed; it is still saved, overwriting
        // the previously stored user.
        SharedPreferencesTools sp = SharedPreferencesTools.newInstance(this, "shareCurrent");
        UserResult temp = (UserResult)sp.getInfo("currentUser");

        // Remember-me fields come from the previously stored user, not from the server. Example:
        // stored user has isRemember true with a username and psw, and a fresh login result
        // arrives; the saved result ends up carrying that same isRemember, username and psw.
        if (temp != null && userinfo != null) {
            if (temp.isRemember) {
                userinfo.isRemember = temp.isRemember;
                userinfo.psw = temp.psw;
                userinfo.username = temp.username;
            }
        }

        sp.saveInfo(userinfo,"currentUser");
        //保存用户信息


        //push推送
        List<String> tag = (List)SharedPreferencesTools.newInstance(this,"phoneInfo").getInfo("tag");
        // App.GUID follows what was just saved: it is set and push registered for a real user, and
        // it is cleared and push unregistered for null.
        if (userinfo != null) {
            App.GUID = userinfo.GUID;
            registerPush(tag,userinfo.Tags);
        } else {
            App.GUID = null;
            unRegisterPush();
        }
    }

    private void initLoginInfo() {
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only request code 2 is acted on: it sets access and chains a request for code 8 through
        // PermissionUtil, with this activity again as the listener.
        if(requestCode==2){
            access = true;
            PermissionUtil.requestPermission(this, 8,this);
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // System permission results are handed to PermissionUtil along with this activity as the
        // PermissionGrant listener.
        PermissionUtil.requestPermissionsResult(this, requestCode, permissions, grantResults,this);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.e(TAG, "sss");

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Navigation is tied to the end of the fade-in, so the next screen opens only once the
        // animation has finished.
        goMainAc();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        initCustomPushNotificationBuilder(this);

    }

    private void initCustomPushNotificationBuilder(Context context) {
    }


    private void goMainAc() {
        Intent intent;
        // When App.applicationName contains the sms package string tested here, MessageActivity
        // opens; any other application name opens MainActivity.
        if (App.applicationName.contains("cn.bravidor.sms")){
            intent = new Intent(this, MessageActivity.class);
        }else {
            intent = new Intent(this, MainActivity.class);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.zoom_enter,
                R.anim.zoom_exit);
        // finish removes the splash screen, so pressing Back on the next screen does not return
        // here.
        finish();
    }

    private void fadeIn() {
        Log.e(TAG, "fadeIn: " );
        // This activity is the animation listener, so its onAnimationEnd is what calls goMainAc.
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_in_alpha);
        fadeInAnimation.setAnimationListener(this);
        imageView.startAnimation(fadeInAnimation);
    }

    /**
     * Computes the SHA-1 of the first signing certificate only and formats the digest as
     * upper-case hex pairs separated by colons.
     */
    private static String sHA1(Context context ) {//SHA1指纹签名
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer ();
            for ( int i = 0 ; i < publicKey.length ; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so a negative byte gives
                // two hex digits instead of eight. Single digits are padded with 0; for example,
                // bytes 0x0A and 0xFF build "0A:FF:".
                String appendString = Integer.toHexString( 0xFF & publicKey[i]).toUpperCase (Locale.US);
                if (appendString.length() == 1 )
                    hexString.append( "0" );
                hexString.append(appendString);
                hexString.append( ":" );
            }
            String result = hexString.toString();
            // Drops the trailing colon, turning "0A:FF:" into "0A:FF". If the package lookup or
            // the algorithm lookup fails, the method returns null instead.
            return result.substring( 0 , result.length() - 1 );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null ;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The signature fingerprint is only logged, and this happens on every resume.
        Log.e(TAG, sHA1(this) );

    }
}
