package cn.bravidor.handinfo.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import cn.bravidor.handinfo.bean.UserResult;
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

}
