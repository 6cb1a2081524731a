package cn.bravidor.handinfo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.bravidor.handinfo.network.YanZhengMaApi;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.NetWork;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;

/**
 * Base of the app's tests: the backend stand-in runs on 127.0.0.1 with its seed state, the app
 * points at it, and the process-wide login state starts logged out on this device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    public static final String DEVICE = "860000000000001";
    /** The certificate the installed app is signed with (a phone always has one; Robolectric none). */
    public static final Signature CERT = new Signature("3082010a0282010100c0ffee");
    protected Backend backend;

    @Before
    public void pointAppAtBackend() {
        backend = Backend.fresh();
        ProjectConfig.BASEURL = backend.baseUrl();
        ProjectConfig.ADVPICURL = backend.advPicUrl();
        installSignature();
        // the phone's IMEI, which EntryActivity reads once READ_PHONE_STATE is granted (Robolectric has none)
        shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
        App.GUID = null;
        App.SIGNCS = DEVICE;
        resetGlide();
        rethrowOnMainThread();
    }

    /**
     * RxAndroid hands an error thrown in a subscriber on the main thread to that thread's
     * uncaught-exception handler, where the app's crash reporter (Bugly) ends the whole test JVM
     * (System.exit). The test's main thread rethrows it instead, so only that test fails.
     */
    public static void rethrowOnMainThread() {
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new IllegalStateException(e);
        });
    }

    /**
     * A new process has no Glide yet: Glide keeps its singleton for the JVM, with its disk cache in an
     * earlier test's (deleted) cache folder, where its source-caching loads then fail.
     */
    public static void resetGlide() {
        try {
            java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void installSignature() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {CERT};
    }

    /**
     * Logs in through the real Login request (type "1", user name or phone + password) and keeps the
     * user as LoginActivity does: shareCurrent/currentUser, App.GUID, login_type in "share".
     */
    protected UserResult loginAs(String user, String password) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        UserResult info = NetWork.getLoginApi(app).doLogin(ParamFactory.createFratory()
                .createLogin(user, password, "0", "1", "", "", "", "")).toBlocking().first();
        if (info.getSuccess() != 1) {
            throw new AssertionError("login of " + user + " refused: " + info.getMessage());
        }
        App.GUID = info.GUID;
        App.LoginType = "1";
        app.getSharedPreferences("share", android.content.Context.MODE_PRIVATE).edit().putString("login_type", "1").commit();
        info.username = user;
        info.psw = password;
        SharedPreferencesTools.newInstance(app, "shareCurrent").saveInfo(info, "currentUser");
        return info;
    }

    /** Waits until the activity starts one of cls and returns its intent. */
    public static Intent started(Activity from, Class<?> cls) {
        Intent[] hit = new Intent[1];
        T.idleUntil(cls.getSimpleName() + " started", () -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    /** The shown TextViews under root whose text contains part. */
    public static List<TextView> texts(View root, String part) {
        List<TextView> out = new ArrayList<>();
        if (root instanceof TextView && root.isShown() && String.valueOf(((TextView) root).getText()).contains(part)) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), part));
            }
        }
        return out;
    }

    /** What the splash does for the check-code calls: the device's constant token from GetConstToken, kept in "device". */
    public static void haveConstToken() {
        String token = new Retrofit.Builder().baseUrl(ProjectConfig.BASEURL).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(YanZhengMaApi.class)
                .GetConstToken(ParamFactory.createFratory().createGetConstToken()).toBlocking().first().Token;
        SharedPreferencesTools.newInstance(RuntimeEnvironment.getApplication(), "device").saveInfo(token, "constToken");
    }

    /** What the phone's task list says: the activity is the top one (BaseActivity.exitCurrentUI asks on logout). */
    public static void onTop(Activity a) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = a.getComponentName();
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }
}
