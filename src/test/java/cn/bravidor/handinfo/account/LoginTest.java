/*
 * Exercises LoginActivity's ways in: password with remember-me, phone with an SMS code, WeChat and
 * QQ through ShareSDK, and fingerprint enabled on FingerActivity. It also covers the rules for
 * wrong passwords, empty phones, the code countdown, view switching and accounts without a mobile.
 * Most tests type into fields, tap, wait for the login screen to finish, then compare App.GUID
 * with the backend user's GUID and check the result code, the stored login_type and the backend's
 * actions. A WeChat login that needs binding passes through BindActivity, whose return intent is
 * fed back to the kept LoginActivity controller. Fingerprint tests switch on the shadow sensor and
 * keyguard before the screens read them.
 */
package cn.bravidor.handinfo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.app.KeyguardManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.BindActivity;
import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.User;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.testing.T;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/** J03-J06: logging in on LoginActivity by password, SMS code, WeChat/QQ and fingerprint, and its rules. */
public class LoginTest extends AccountTestBase {

    /**
     * Plain launch with no intent, stepped once before use.
     */
    private static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        T.step();
        return login;
    }

    @Test
    public void j03_passwordLoginWithRememberMeShowsUserInDrawer() {
        privacyAgreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        T.step();
        View header = ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0);
        // The header's login button starts LoginActivity for a result. The recorded request is
        // reused below to build the login screen and to return its result to main.
        header.findViewById(R.id.login).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        type(login, R.id.phone, "test");
        type(login, R.id.psw, "123456");
        // Tapping remember is what makes the saved user's isRemember true.
        tap(login, R.id.remember);
        tap(login, R.id.login);
        T.idleUntil("login screen closes", login::isFinishing);

        // Result code 1 is the value that is handed back to main below.
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals("登录成功", toast());
        UserResult saved = currentUser();
        assertEquals(field("test", "GUID"), App.GUID);
        assertEquals(App.GUID, saved.GUID);
        assertTrue(saved.isRemember);
        assertEquals("test", saved.username);
        SharedPreferencesTools all = SharedPreferencesTools.newInstance(login, "allUser");
        // allUser keeps one entry per account, and the entry's value is a User.
        assertEquals(1, all.getAllInfo().size());
        assertTrue(all.getInfo(all.getAllInfo().keySet().iterator().next()) instanceof User);

        // Hands the login result to main by hand, since the two activities are not linked in the
        // test. The header then shows the user's real name and hides the login button.
        shadowOf(main).receiveResult(request.intent, 1, shadowOf(login).getResultIntent());
        TextView name = header.findViewById(R.id.username);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("张三", name.getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.login).getVisibility());

        // the next login keeps the remembered account under the one entry
        LoginActivity again = openLogin();
        // No fields are typed, yet the login succeeds. The count staying at 1 shows that the
        // repeated login replaced the remembered entry instead of adding one.
        tap(again, R.id.login);
        T.idleUntil("login screen closes again", again::isFinishing);
        assertEquals(1, all.getAllInfo().size());
    }

    @Test
    public void j04_phoneAndSmsCodeLogin() {
        LoginActivity login = openLogin();
        // Switches the screen to SMS mode before the phone is typed.
        tap(login, R.id.tel_login);
        type(login, R.id.phone, "13800000000");
        tap(login, R.id.yzm);
        TextView ts = login.findViewById(R.id.ts);
        // ts shows the sent notice only after the server has answered.
        T.idleUntil("code sent", () -> ts.getText().toString().contains("已发送"));
        assertFalse(login.findViewById(R.id.yzm).isEnabled());
        String code = codeSentTo("telCodes", "13800000000");
        assertNotNull(code);

        type(login, R.id.et_yzm, code);
        tap(login, R.id.login);
        T.idleUntil("login screen closes", login::isFinishing);

        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals(field("test", "GUID"), App.GUID);
        // This path stores login_type 6 and the code itself in the share preferences.
        assertEquals("6", share().getString("login_type", null));
        assertEquals(code, share().getString("login_yzm", null));
        // The backend drops the code after it is used successfully, so telCodes has no entry left.
        assertNull("the code is used up", codeSentTo("telCodes", "13800000000"));
    }

    @Test
    public void j05_newWeChatIdentityIsBoundToAnAccountAndLogsIn() {
        // A WeChat identity whose union id no user has yet, so the login screen routes to
        // BindActivity with type "1".
        ShareSDK.setAccount(Wechat.NAME, "wx-open-new", "wx-union-new", "wx-token", "微信用户", "");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        tap(login, R.id.weichat);
        Intent toBind = started(login, BindActivity.class);
        assertEquals("授权成功", toast());
        assertEquals("1", toBind.getStringExtra("type"));

        BindActivity bind = Robolectric.buildActivity(BindActivity.class, toBind).setup().get();
        type(bind, R.id.phone, "test");
        type(bind, R.id.psw, "123456");
        // Binds the new identity to the existing test account by entering its credentials.
        tap(bind, R.id.login);
        Intent back = started(bind, LoginActivity.class);
        assertTrue(bind.isFinishing());
        assertEquals("绑定成功", toast());
        assertEquals("wx-union-new", field("test", "WeChatUnionId"));

        controller.newIntent(back); // LoginActivity is singleTask: the bind screen returns to it
        T.idleUntil("login screen closes", login::isFinishing);
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals(field("test", "GUID"), App.GUID);
        // WeChat logins store login_type 3.
        assertEquals("3", share().getString("login_type", null));
    }

    @Test
    public void j05_boundQqIdentityLogsInDirectly() {
        // Pre-links test to a QQ union id. The QQ account passed to ShareSDK has an empty union
        // id, and the test expects a GetQQUnionId request before test is logged in.
        user("test").addProperty("QQUnionId", "qq-union-10001");
        ShareSDK.setAccount(QQ.NAME, "qq-open-10001", "", "qq-token-10001", "QQ用户", "");
        LoginActivity login = openLogin();
        tap(login, R.id.qq);
        T.idleUntil("login screen closes", login::isFinishing);
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals(field("test", "GUID"), App.GUID);
        assertTrue(actions().contains("GetQQUnionId"));
        // QQ logins store login_type 4.
        assertEquals("4", share().getString("login_type", null));
    }

    @Test
    public void j06_fingerprintEnabledOnFingerActivityThenLogsIn() {
        // Logs in first so a stored user exists. The fingerprint login screen later shows that
        // user's name.
        loginAs("test", "123456");
        Context app = RuntimeEnvironment.getApplication();
        FingerprintManager fm = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager sensor = Shadow.extract(fm);
        // A detected sensor, one enrolled fingerprint and a secure keyguard are set up before
        // FingerActivity and LoginActivity read them.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);

        cn.bravidor.handinfo.Activity.FingerActivity finger =
                Robolectric.buildActivity(cn.bravidor.handinfo.Activity.FingerActivity.class).setup().get();
        tap(finger, R.id.open_btn);
        Dialog ask = dialogAfter(null);
        // The first open attempt only shows a dialog, and fingerprint stays off.
        assertFalse("privacy consent is needed", share().getBoolean("open_finger", false));
        ask.dismiss();
        // btn_ok is tapped before the second attempt. That attempt shows a newer dialog, and the
        // simulated successful scan then switches fingerprint on and closes the screen.
        tap(finger, R.id.btn_ok);
        tap(finger, R.id.open_btn);
        dialogAfter(ask);
        sensor.authenticationSucceeds();
        T.step();
        assertEquals("开通成功", toast());
        assertTrue(share().getBoolean("open_finger", false));
        assertTrue(finger.isFinishing());

        App.GUID = null; // logged out; the stored user stays for the fingerprint
        LoginActivity login = openLogin();
        // With fingerprint on and a stored user, the login screen opens in its fingerprint view
        // and shows the stored user name.
        assertEquals(View.VISIBLE, login.findViewById(R.id.zw_view).getVisibility());
        assertEquals("test", ((TextView) login.findViewById(R.id.user_name)).getText().toString());
        // A scan alone logs the user in, and no fields are typed.
        sensor.authenticationSucceeds();
        T.idleUntil("login screen closes", login::isFinishing);
        assertEquals(field("test", "GUID"), App.GUID);

        finger = Robolectric.buildActivity(cn.bravidor.handinfo.Activity.FingerActivity.class).setup().get();
        // With fingerprint on, the open button is hidden. The close button switches fingerprint
        // off again.
        assertEquals(View.GONE, finger.findViewById(R.id.open_btn).getVisibility());
        tap(finger, R.id.close_btn);
        assertEquals("关闭成功", toast());
        assertFalse(share().getBoolean("open_finger", true));
    }

    /*********************** rules ***********************/

    @Test
    public void wrongPasswordShowsServerMessageWithForgotHintAndUnknownUserIsRefused() {
        LoginActivity login = openLogin();
        type(login, R.id.phone, "test");
        type(login, R.id.psw, "wrong");
        tap(login, R.id.login);
        // A wrong password is answered with a dialog that carries the server's message plus a hint
        // to use forgotten-password.
        Dialog hint = dialogAfter(null);
        TextView message = hint.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.message);
        assertTrue(message.getText().toString().startsWith("登录密码错误！"));
        assertTrue(message.getText().toString().contains("【忘记密码】"));
        assertFalse(login.isFinishing());
        assertNull(App.GUID);
        // Dismissed before the retry. An unknown user gets a toast instead of a dialog.
        hint.dismiss();

        type(login, R.id.phone, "nobody");
        tap(login, R.id.login);
        T.idleUntil("refused", () -> "用户不存在".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(App.GUID);
    }

    @Test
    public void emptyPhoneShowsTheScreensHintWithoutAsking() {
        LoginActivity login = openLogin();
        type(login, R.id.psw, "123456");
        tap(login, R.id.login);
        assertEquals("请输入手机号码", toast());
        tap(login, R.id.tel_login);
        tap(login, R.id.yzm);
        // In SMS mode the empty-phone message is written into ts instead of being toasted.
        assertEquals("手机号码不为空", ((TextView) login.findViewById(R.id.ts)).getText().toString());
        T.stepFor(200);
        // Neither empty-phone check reaches the server.
        assertFalse(actions().contains("existMobile"));
        assertFalse(actions().contains("GetTelYZM"));
    }

    @Test
    public void smsCodeCountsDownSixtySecondsAndAWrongCodeIsRefused() {
        LoginActivity login = openLogin();
        tap(login, R.id.tel_login);
        type(login, R.id.phone, "13800000000");
        tap(login, R.id.yzm);
        TextView yzm = login.findViewById(R.id.yzm);
        T.idleUntil("countdown", () -> !yzm.isEnabled());
        // Types a code that is bound to differ from the one sent: 111111 if the sent code is
        // 000000, and 000000 otherwise.
        type(login, R.id.et_yzm, "000000".equals(codeSentTo("telCodes", "13800000000")) ? "111111" : "000000");
        tap(login, R.id.login);
        T.idleUntil("refused", () -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());

        // During the countdown the button label is a number of seconds followed by the resend
        // text.
        assertTrue(yzm.getText().toString().matches("\\d+s后重新发送"));
        // Sixty one-second clock advances, each followed by a step, run the countdown to its end.
        for (int s = 0; s < 60; s++) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
            T.step();
        }
        assertTrue(yzm.isEnabled());
        assertEquals("重新发送", yzm.getText().toString());

        // An unregistered number is refused with a message in ts, and the button stays enabled, so
        // no countdown starts.
        type(login, R.id.phone, "13600000000");
        tap(login, R.id.yzm);
        T.idleUntil("unknown phone refused", () -> "该手机号尚未注册".equals(
                ((TextView) login.findViewById(R.id.ts)).getText().toString()));
        assertTrue(yzm.isEnabled());
    }

    @Test
    public void loginScreenSwitchesBetweenPasswordSmsAndFingerprintViews() {
        LoginActivity login = openLogin();
        tap(login, R.id.tel_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_yzm).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.psw).getVisibility());
        tap(login, R.id.user_login);
        assertEquals(View.GONE, login.findViewById(R.id.et_yzm).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.psw).getVisibility());

        tap(login, R.id.zw_login);
        // Without a sensor, the fingerprint tap only toasts the no_finger string.
        assertEquals("no sensor", login.getString(R.string.no_finger), toast());
        Context app = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        // With the sensor ready but fingerprint never switched on, the tap shows a hint dialog.
        tap(login, R.id.zw_login);
        Dialog notEnabled = dialogAfter(null);
        notEnabled.dismiss();
        // switched on, but no user stored on this phone yet: the same hint
        App.OPEN_FINGER = true;
        // dialogAfter(notEnabled) requires a dialog newer than the first hint, so the hint must be
        // shown again.
        tap(login, R.id.zw_login);
        dialogAfter(notEnabled).dismiss();

        // A stored user plus OPEN_FINGER now meets the conditions, so the tap switches to the
        // fingerprint view.
        loginAs("test", "123456");
        App.GUID = null;
        App.OPEN_FINGER = true;
        tap(login, R.id.zw_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.zw_view).getVisibility());
        tap(login, R.id.change_view);
        assertEquals(View.VISIBLE, login.findViewById(R.id.zh_view).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.zw_view).getVisibility());
        tap(login, R.id.zw_login);
        // finger_btn starts a scan whose dialog is newer than the hint. The shadow's success then
        // completes the login.
        tap(login, R.id.finger_btn);
        dialogAfter(notEnabled);
        sensor.authenticationSucceeds();
        T.idleUntil("login screen closes", login::isFinishing);
        assertEquals(field("test", "GUID"), App.GUID);
    }

    @Test
    public void accountWithoutMobileIsAskedToBindOne() {
        // An empty MobileNumber makes login ask for a number in a support AlertDialog. Its
        // EditText is found by walking the dialog's views.
        user("test").addProperty("MobileNumber", "");
        LoginActivity login = openLogin();
        type(login, R.id.phone, "test");
        type(login, R.id.psw, "123456");
        tap(login, R.id.login);
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) dialogAfter(null);
        EditText input = (EditText) findEditText(ask.getWindow().getDecorView());
        input.setText("13700000000");
        // Confirming sends the typed number, the backend stores it, and the login then completes.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        T.idleUntil("login screen closes", login::isFinishing);
        assertEquals("13700000000", field("test", "MobileNumber"));
        assertEquals(field("test", "GUID"), App.GUID);
    }

    /**
     * Depth-first search that returns the first EditText under v, or null if there is none. For
     * example, an EditText nested in a layout inside the decor view is found at any depth.
     */
    private static View findEditText(View v) {
        if (v instanceof EditText) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = findEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
