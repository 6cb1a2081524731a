package cn.bravidor.handinfo.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.network.YanZhengMaApi;
import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Helpers of the account tests: typing and tapping, the stored user, the server's users and codes. */
abstract class AccountTestBase extends AppTestBase {

    @After
    public void forgetSignIns() {
        ShareSDK.clearAccounts();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view and lets the next frame run (ButterKnife's click debouncing resets on it). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        T.step();
    }

    static UserResult currentUser() {
        return (UserResult) SharedPreferencesTools.newInstance(RuntimeEnvironment.getApplication(), "shareCurrent").getInfo("currentUser");
    }

    /** The user agreed to the privacy policy on an earlier run (J02), so the home tab shows no dialog. */
    static void privacyAgreed() {
        share().edit().putBoolean("is_yinsi", true).commit();
    }

    static SharedPreferences share() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("share", 0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the activity starts one of cls and returns its intent. */
    static Intent started(Activity from, Class<?> cls) {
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

    /** Waits for a dialog newer than before to show. */
    static Dialog dialogAfter(Dialog before) {
        T.idleUntil("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    JsonObject user(String userName) {
        synchronized (backend) {
            return backend.find("users", "UserName", userName);
        }
    }

    String field(String userName, String key) {
        JsonElement e = user(userName).get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The code the server last sent to the mobile in state[map] (telCodes, checkCodes); null when none. */
    String codeSentTo(String map, String mobile) {
        synchronized (backend) {
            JsonElement e = backend.map(map).get(mobile);
            return e == null ? null : e.getAsString();
        }
    }

    /** The actions the server received, in order. */
    List<String> actions() {
        List<String> out = new java.util.ArrayList<>();
        for (JsonObject o : backend.received()) {
            out.add(o.get("action").getAsString());
        }
        return out;
    }

    /** What the splash does for the check-code calls: the device's constant token from GetConstToken, kept in "device". */
    static void haveConstToken() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ProjectConfig.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        String token = retrofit.create(YanZhengMaApi.class).GetConstToken(ParamFactory.createFratory().createGetConstToken())
                .toBlocking().first().Token;
        SharedPreferencesTools.newInstance(RuntimeEnvironment.getApplication(), "device").saveInfo(token, "constToken");
    }
}
