/*
 * Application class holding app-wide static state shared with the screens: the logged-in GUID, the
 * device sign value, the Device record and the current BaseActivity, all written by BaseActivity.
 * onCreate initialises the payment, Mob and crash-report SDKs, writes the logo image to external
 * storage and records the package name. attachBaseContext installs MultiDex before onCreate runs.
 */
package cn.bravidor.handinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.bravidor.handinfo.Activity.BaseActivity;
import cn.bravidor.handinfo.bean.Device;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;

import com.fuqianla.paysdk.FuQianLa;
import com.mob.MobApplication;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class App extends MobApplication {
    private static final String TAG = "App";
    private static App app;
    /**
     * Null means no user is logged in; BaseActivity sets it from the stored user and clears it on
     * logout.
     */
    public static String GUID = null;

    /**
     * Device sign value; BaseActivity redirects to EntryActivity while it is null.
     */
    public static String SIGNCS = null;

    public static Device device = new Device();//用户设备信息或APP信息

    public static BaseActivity activity;

    public static boolean ISSEADSIGN = true;
    public static final String SMSFLAG = "cn.bravidor.sms";
    public static String applicationName;//应用包名
    /**
     * Incremented in onCreate, whose log shows the value before the increment.
     */
    public static int count = 0;
    public static boolean OPEN_FINGER = false;
    public static String LoginType = "1";
    public static String yzm_login = "";
    private static TelephonyManager telephonyManager;

    /**
     * Returns the running App, kept by onCreate (before that, one built with the constructor).
     */
    public static App newInstance() {
        if (app == null) {
            app = new App();
        }

        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        FuQianLa.getInstance().init(this);
        Log.e(TAG, "此时的count值：" + count++);
        MobSDK.submitPolicyGrantResult(true, null);
        saveImg();
        getApplicationName();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Same lookup BaseActivity.initDeviceInfo does: GUID comes from the user saved under
     * currentUser in shareCurrent, or null when none is saved.
     */
    private void initLoginInfo() {
        SharedPreferencesTools tools = SharedPreferencesTools.newInstance(getApplicationContext(), "shareCurrent");
        UserResult user = (UserResult) tools.getInfo("currentUser");
        if (user == null) {
            GUID = null;
        } else {
            GUID = user.GUID;
        }
    }

    /**
     * ISSEADSIGN ends up true only on the first run; the flag is written with commit, which writes
     * synchronously before returning.
     */
    private void initApp() {
        SharedPreferences preferences = getSharedPreferences("share", MODE_PRIVATE);
        boolean isFirstRun = preferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = preferences.edit();
        if (isFirstRun) {
            Log.d("debug", "第一次运行");
            editor.putBoolean("isFirstRun", false);
            editor.commit();
        } else {
            Log.d("debug", "不是第一次运行");
        }
        ISSEADSIGN = isFirstRun;
    }

    /**
     * Reads this package's name through PackageManager and stores it in applicationName.
     */
    private void getApplicationName() {
        ApplicationInfo info = null;
        try {
            info = getApplicationContext().getPackageManager().getApplicationInfo(this.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
        }
        applicationName = info.packageName;
        Log.e(TAG, applicationName);
    }

    /**
     * 将图标原图保存至手机SD卡
     */
    protected void saveImg() {
        // Any existing file is deleted first, so every launch writes a fresh copy at the root of
        // external storage.
        String status = Environment.getExternalStorageDirectory() + "/logo.png";
        Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.fx_logo);//原图
        File creatFile = new File(status);
        if (creatFile.exists()) {
            creatFile.delete();
        }
        if (!creatFile.exists()) {
            try {
                creatFile.createNewFile();
                // For PNG, Bitmap.compress ignores the quality value 50, since the format is
                // lossless.
                FileOutputStream fos = new FileOutputStream(creatFile);
                //第一个参数，图片格式，可以是jpg、png，视情况而定
                //第二个参数，图片质量0-100，0质量最低，100最高
                //第三个参数，输出流
                bp.compress(Bitmap.CompressFormat.PNG, 50, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true unconditionally.
     */
    public static boolean isPad() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
        // on older Android versions.
        MultiDex.install(this);
    }
}
