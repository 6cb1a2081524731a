/*
 * Drives registration, password reset, device unbinding, drawer unbinding, logout, the account
 * page, push binding, push clicks and version reporting through activities built with Robolectric.
 * Each step opens the next screen with the intent the previous screen started, then checks toasts,
 * views, stored preferences and what the backend recorded. Backend reads such as devicePushToken,
 * user and codeSentTo hold the backend's lock. Tests share static state such as App.GUID and
 * RegistActivity.select_pd_arr, and j07 clears that list itself.
 */
package cn.bravidor.handinfo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.BindActivity;
import cn.bravidor.handinfo.Activity.ForgotPasswordActivity;
import cn.bravidor.handinfo.Activity.HelPunBundLingActivity;
import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.Activity.MyAccountInformation;
import cn.bravidor.handinfo.Activity.RegistActivity;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.T;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.view.ButtonMenuView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J07-J12 and the background jobs B3, B4, B6: register, reset, unbind, log out, account page, push, version report. */
public class AccountScreensTest extends AccountTestBase {

    /**
     * Mobile that j08 and the reset rules test request check codes for, and that j12 expects in
     * the registered-number field. codeSentTo looks codes up under this exact string.
     */
    private static final String COMPANY_MOBILE = "13800000000";

    /**
     * Builds the activity through its full setup with the given intent, which is null for a plain
     * launch, and steps once before returning it.
     */
    private static <A extends android.app.Activity> A open(Class<A> cls, Intent intent) {
        A a = Robolectric.buildActivity(cls, intent).setup().get();
        T.step();
        return a;
    }

    /**
     * The flag must be stored before open, because MainActivity is set up inside open.
     */
    private static MainActivity openMain() {
        privacyAgreed();
        return open(MainActivity.class, null);
    }

    private static NavigationView drawer(MainActivity main) {
        return main.findViewById(R.id.navigation_view);
    }

    /**
     * Fires the menu item through its identifier action, so the drawer's item handler runs without
     * the drawer being opened.
     */
    private static void pickDrawerItem(MainActivity main, int id) {
        drawer(main).getMenu().performIdentifierAction(id, 0);
        T.step();
    }

    /**
     * Casts to a framework AlertDialog. Clicks its positive button and steps once so the confirm
     * handler's follow-up can run.
     */
    private static void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        T.step();
    }

    /**
     * Reads the bottom menu's selected index. The tests compare it with 0 and 4.
     */
    private static int tab(MainActivity main) {
        return ((ButtonMenuView) main.findViewById(R.id.buttom_menu)).getCurrentIndex();
    }

    @Test
    public void j07_registerForANewQqIdentityWithThreeChannelsThenLoggedIn() {
        // select_pd_arr is static on RegistActivity, so channels picked in another test would
        // count toward the three-channel limit. It is cleared again at the end.
        RegistActivity.select_pd_arr.clear();
        // Gives ShareSDK a QQ identity that matches no stored user, so the QQ tap is expected to
        // open BindActivity instead of logging in.
        ShareSDK.setAccount(QQ.NAME, "qq-open-new", "", "qq-token-new", "QQ新用户", "");
        // The controller is kept so the login screen can later receive, through newIntent, the
        // intent that RegistActivity starts.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        tap(login, R.id.qq);
        BindActivity bind = open(BindActivity.class, started(login, BindActivity.class));
        tap(bind, R.id.regist);
        RegistActivity regist = open(RegistActivity.class, started(bind, RegistActivity.class));

        GridView grid = regist.findViewById(R.id.channel_gridview);
        // Clicks the first four channel cells. The fourth exceeds the limit of three, raises the
        // limit toast and is not added, which is why ChannelIds later holds exactly three ids.
        for (int i = 0; i < 4; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        assertEquals("关注频道最多不能超过3个！", toast());
        type(regist, R.id.phone, "13700000000");
        type(regist, R.id.truename, "李四");
        type(regist, R.id.psw, "pw7777");
        type(regist, R.id.psw2, "pw7777");
        tap(regist, R.id.regist);
        Intent back = started(regist, LoginActivity.class);
        assertEquals("注册成功", toast());
        assertEquals("1001", back.getStringExtra("type"));

        JsonObject created = user("13700000000");
        assertNotNull(created);
        assertEquals("qq-union-new", created.get("QQUnionId").getAsString());
        // ChannelIds is stored as a comma-separated string. Three parts, as in "a,b,c", show the
        // fourth pick was rejected.
        assertEquals(3, created.get("ChannelIds").getAsString().split(",").length);

        // Delivers the return intent to the login screen that is still open. That screen is
        // expected to log the new user in and finish.
        controller.newIntent(back);
        T.idleUntil("login screen closes", login::isFinishing);
        // App.GUID matches the new user's GUID only if the login used the account just registered.
        assertEquals(created.get("GUID").getAsString(), App.GUID);
        // Cleared again so later tests start with no picked channels.
        RegistActivity.select_pd_arr.clear();
    }

    @Test
    public void j08_forgottenPasswordIsResetWithTheCheckCode() {
        haveConstToken();
        LoginActivity login = open(LoginActivity.class, null);
        tap(login, R.id.forgot_password);
        ForgotPasswordActivity reset = open(ForgotPasswordActivity.class, started(login, ForgotPasswordActivity.class));
        type(reset, R.id.number, COMPANY_MOBILE);
        tap(reset, R.id.btn_huoquyzm);
        // Waits until the backend's checkCodes map holds a code for this mobile. The code is then
        // read back and typed, so the test never hard-codes it.
        T.idleUntil("check code sent", () -> codeSentTo("checkCodes", COMPANY_MOBILE) != null);
        // A disabled send button shows that the resend countdown started after the request.
        T.idleUntil("countdown", () -> !reset.findViewById(R.id.btn_huoquyzm).isEnabled());

        type(reset, R.id.et_username, "test");
        type(reset, R.id.psw, "newpass");
        type(reset, R.id.psw2, "newpass");
        type(reset, R.id.et_yzm, codeSentTo("checkCodes", COMPANY_MOBILE));
        tap(reset, R.id.btn_forgotpassword);
        T.idleUntil("reset screen closes", reset::isFinishing);
        assertEquals("密码修改成功", toast());
        // The backend's stored password changed, so the reset reached the server and not only the
        // screen.
        assertEquals("newpass", field("test", "PassWord"));
    }

    @Test
    public void j09_accountOnAnotherDeviceIsFreedBySelfServiceUnbind() {
        haveConstToken();
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.phone, "wanggang");
        type(login, R.id.psw, "abc123");
        tap(login, R.id.login);
        // Logging in as wanggang is expected to raise the dialog saying the account is bound to
        // another device.
        Dialog dialog = dialogAfter(null);
        TextView message = dialog.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.message);
        assertEquals("该账号已绑定其他设备，点击确认去解绑。", message.getText().toString());
        // button2 is the confirming button here. Clicking it makes the login screen start
        // HelPunBundLingActivity.
        dialog.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();
        HelPunBundLingActivity unbind = open(HelPunBundLingActivity.class, started(login, HelPunBundLingActivity.class));

        type(unbind, R.id.number, "13900000000");
        type(unbind, R.id.psw, "abc123");
        tap(unbind, R.id.btn_huoquyzm);
        T.idleUntil("check code sent", () -> codeSentTo("checkCodes", "13900000000") != null);
        type(unbind, R.id.et_yzm, codeSentTo("checkCodes", "13900000000"));
        tap(unbind, R.id.btn_jiebang);
        T.idleUntil("unbind screen closes", unbind::isFinishing);
        assertEquals("解绑成功！", toast());
        // An empty SignCS means the server cleared the device binding, so the repeated login below
        // is accepted.
        assertEquals("", field("wanggang", "SignCS"));

        // The login fields still hold wanggang and abc123, so a second tap retries the same
        // credentials.
        tap(login, R.id.login);
        T.idleUntil("login screen closes", login::isFinishing);
        assertEquals(field("wanggang", "GUID"), App.GUID);
    }

    @Test
    public void j10_drawerUnbindsWeChatAndSaysWhenQqIsNotBound() {
        // Links a WeChat identity to user test in the backend before login, so the WeChat unbind
        // has something to clear while QQUnionId stays unset.
        user("test").addProperty("WeChatUnionId", "wx-union-10001");
        loginAs("test", "123456");
        MainActivity main = openMain();
        pickDrawerItem(main, R.id.item_wxjiebang);
        T.idleUntil("unbound", () -> "微信解绑成功".equals(toast()));
        assertEquals("", field("test", "WeChatUnionId"));
        // QQ is tried only after the WeChat result. Its refusal follows from QQUnionId never
        // having been set for test.
        pickDrawerItem(main, R.id.item_qqjiebang);
        T.idleUntil("refused", () -> "您的账号尚未绑定QQ".equals(toast()));
    }

    @Test
    public void j11_logoutFromDrawerAndFromTitleBar() {
        loginAs("test", "123456");
        privacyAgreed();
        // Built through a controller, unlike openMain, so main can be paused, stopped and later
        // restarted while another screen is on top.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        T.step();
        // Waits until login's push binding has finished, or until no BindTags request exists, so
        // that logout has a bound token to remove.
        pushBound();
        onTop(main);
        pickDrawerItem(main, R.id.item_logout);
        confirm(dialogAfter(null));
        // UnbindTags in the action list shows that logout also told the backend to drop the push
        // tags.
        T.idleUntil("push unbound", () -> actions().contains("UnbindTags"));
        assertNull(App.GUID);
        assertNull(currentUser().GUID);
        assertFalse(XGPushManager.isRegistered());
        assertNull(devicePushToken());
        View header = drawer(main).getHeaderView(0);
        // The header returns to its logged-out state: the login button is visible and the logout
        // item is hidden.
        assertEquals(View.VISIBLE, header.findViewById(R.id.login).getVisibility());
        assertFalse(drawer(main).getMenu().findItem(R.id.item_logout).isVisible());

        // again logged in, on the 定制 tab; log out from the title bar of another screen
        loginAs("test", "123456");
        ((ButtonMenuView) main.findViewById(R.id.buttom_menu)).setFragmentByIndex(3);
        T.step();
        // Main is paused and stopped as if the account screen covers it. Restarting and resuming
        // it afterwards replays the user's way back to it.
        controller.pause().stop();
        MyAccountInformation info = open(MyAccountInformation.class, null);
        // The latest dialog is captured before the tap, so dialogAfter waits for the new logout
        // confirmation and not the drawer's earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        onTop(info);
        tap(info, R.id.title_login_logout);
        confirm(dialogAfter(before));
        assertNull(App.GUID);
        // Confirming logout on the account screen also finishes that screen.
        assertTrue(info.isFinishing());
        controller.restart().resume();
        T.step();
        // After the restart the bottom menu shows index 0, not the 3 set before leaving main.
        assertEquals(0, tab(main));
    }

    @Test
    public void j12_accountPageShowsUserRowsBalanceAndCoupons() {
        loginAs("test", "123456");
        MyAccountInformation info = open(MyAccountInformation.class, null);
        TextView yue = info.findViewById(R.id.yue);
        // The balance is filled in after the screen is shown. The test waits until the text ends
        // with the currency unit before comparing the exact value.
        T.idleUntil("balance", () -> yue.getText().toString().endsWith("元"));
        assertEquals("200.00元", yue.getText().toString());
        assertEquals("张三", ((TextView) info.findViewById(R.id.truename)).getText().toString());
        assertEquals("上海示例钢铁贸易有限公司", ((TextView) info.findViewById(R.id.comName)).getText().toString());
        assertEquals("李经理", ((TextView) info.findViewById(R.id.adminName)).getText().toString());
        assertEquals(COMPANY_MOBILE, ((TextView) info.findViewById(R.id.zhucenumber)).getText().toString());
        // The dates must equal the backend's stored strings exactly, so the screen shows them as
        // stored.
        assertEquals(field("test", "ExpiredDate"), ((TextView) info.findViewById(R.id.overduedate)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_gc).getVisibility());
        assertEquals(field("test", "SmsExpiredDate"), ((TextView) info.findViewById(R.id.tv_msgoverduedate)).getText().toString());

        // Coupon rows are added to base_ll without ids. A row counts as a coupon when it has no id
        // and exactly four children, and children 1 and 3 hold the amount and the expiry date.
        ViewGroup base = info.findViewById(R.id.base_ll);
        List<String> coupons = new java.util.ArrayList<>();
        for (int i = 0; i < base.getChildCount(); i++) {
            View row = base.getChildAt(i);
            if (row.getId() == View.NO_ID && row instanceof ViewGroup && ((ViewGroup) row).getChildCount() == 4) {
                coupons.add(((TextView) ((ViewGroup) row).getChildAt(1)).getText() + " " + ((TextView) ((ViewGroup) row).getChildAt(3)).getText());
            }
        }
        // The comparison keeps order, so the 50元 row must sit above the 20元 row.
        assertEquals(java.util.Arrays.asList("50元 2099-12-31", "20元 2099-06-30"), coupons);
    }

    @Test
    public void b3_pushIsBoundAfterLoginAndOnTouchWhenTheBindDateIsMissing() {
        // There is no loginAs here, because push binding has to follow a real login tap.
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.phone, "test");
        type(login, R.id.psw, "123456");
        tap(login, R.id.login);
        T.idleUntil("push bound", () -> devicePushToken() != null);
        assertTrue(XGPushManager.isRegistered());
        // The phoneInfo preferences hold the push token, the tags and the bind date that the app
        // saved.
        SharedPreferencesTools phoneInfo = SharedPreferencesTools.newInstance(RuntimeEnvironment.getApplication(), "phoneInfo");
        assertEquals(devicePushToken(), phoneInfo.getInfo("xg_push_token"));
        assertEquals(java.util.Arrays.asList("02", "04", "user_10001"), phoneInfo.getInfo("tag"));
        // The login path saves no bind date. That is the state the touch check below reacts to.
        assertNull(phoneInfo.getInfo("xg_bing_date"));

        MyAccountInformation info = open(MyAccountInformation.class, null);
        // Counts the BindTags requests made so far. The first touch must add exactly one.
        int binds = count("BindTags");
        touch(info);
        T.idleUntil("bound again", () -> count("BindTags") == binds + 1);
        assertNotNull(phoneInfo.getInfo("xg_bing_date"));
        // A second touch, now with a bind date stored, must not bind again. The count is checked
        // after stepFor(100).
        touch(info);
        T.stepFor(100);
        assertEquals("a fresh bind date is kept", binds + 1, count("BindTags"));
    }

    @Test
    public void b4_pushClickKeepsTheTabUntilHandled() {
        loginAs("test", "123456");
        // Stores a clicked-notification result before main opens, as if the app was started from a
        // push.
        XGPushManager.setClickedResult(new XGPushClickedResult("钢材早报", "今日行情", "{}"));
        MainActivity main = openMain();
        // setFragmentint is static. The first call sees the pending click and keeps tab 0, and the
        // second call, once the click is handled, switches to index 4.
        MainActivity.setFragmentint();
        assertEquals("a tapped notification keeps the tab", 0, tab(main));
        MainActivity.setFragmentint();
        assertEquals(4, tab(main));
    }

    @Test
    public void b6_versionIsReportedOnLoginScreenUntilASecondRunReports() {
        // ISSEADSIGN is set to true before the first login screen. It stays true after the first
        // report and turns false only after the second.
        App.ISSEADSIGN = true;
        open(LoginActivity.class, null);
        T.idleUntil("reported", () -> count("SystemVersionUpdate") == 1);
        // The second opening below runs with isFirstRun already false in the share preferences.
        T.idleUntil("first run recorded", () -> !share().getBoolean("isFirstRun", true));
        assertTrue(App.ISSEADSIGN);
        open(LoginActivity.class, null);
        T.idleUntil("reported again", () -> !App.ISSEADSIGN);
        assertEquals(2, count("SystemVersionUpdate"));
        // The device entry is read under the backend lock, as the other backend reads do.
        synchronized (backend) {
            assertNotNull(backend.entry("devices", DEVICE).get("VersionReported"));
        }
        // A third opening with ISSEADSIGN false sends no report, so the count stays at 2.
        open(LoginActivity.class, null);
        T.stepFor(100);
        assertEquals(2, count("SystemVersionUpdate"));
    }

    /*********************** rules ***********************/

    @Test
    public void forgotPasswordNeedsAWellFormedPhoneAndTheRightCode() {
        haveConstToken();
        ForgotPasswordActivity reset = open(ForgotPasswordActivity.class, null);
        tap(reset, R.id.btn_huoquyzm);
        // An empty number is rejected before its format is checked.
        assertEquals("请输入手机号码", toast());
        // Each bad value breaks one rule: ten digits, a leading 2, twelve digits, and a letter.
        // The assertion message names the failing value.
        for (String bad : new String[] {"1380000000", "23800000000", "138000000001", "1380000000a"}) {
            type(reset, R.id.number, bad);
            tap(reset, R.id.btn_huoquyzm);
            assertEquals(bad, "请输入正确的手机号码", toast());
        }
        T.stepFor(100);
        // No GetToken request was sent for any rejected number, so validation happens before any
        // server call.
        assertFalse(actions().contains("GetToken"));

        type(reset, R.id.number, COMPANY_MOBILE);
        tap(reset, R.id.btn_huoquyzm);
        T.idleUntil("check code sent", () -> codeSentTo("checkCodes", COMPANY_MOBILE) != null);
        type(reset, R.id.psw, "newpass");
        type(reset, R.id.psw2, "newpass2");
        // "x" is a wrong code, but the mismatching passwords are rejected first, locally.
        type(reset, R.id.et_yzm, "x");
        tap(reset, R.id.btn_forgotpassword);
        assertEquals("两次输入的密码不一致，请再次确认", toast());
        type(reset, R.id.psw2, "newpass");
        tap(reset, R.id.btn_forgotpassword);
        // The server refuses the wrong code. The screen stays open and the stored password is
        // still 123456.
        T.idleUntil("wrong code refused", () -> "验证码错误".equals(toast()));
        assertFalse(reset.isFinishing());
        assertEquals("123456", field("test", "PassWord"));
    }

    /*********************** helpers ***********************/

    private void pushBound() {
        // Returns once the device has a push token or once no BindTags request exists, so a run in
        // which login sent no bind still gets past the wait.
        T.idleUntil("push bound", () -> devicePushToken() != null || count("BindTags") == 0);
    }

    private String devicePushToken() {
        // A device entry without a PushToken field yields null instead of an exception.
        synchronized (backend) {
            JsonObject device = backend.entry("devices", DEVICE);
            return device.has("PushToken") ? device.get("PushToken").getAsString() : null;
        }
    }

    /**
     * Counts exact matches in the ordered action list. For example, [BindTags, GetToken, BindTags]
     * gives 2 for BindTags.
     */
    private int count(String action) {
        int n = 0;
        for (String a : actions()) {
            n += a.equals(action) ? 1 : 0;
        }
        return n;
    }

    /**
     * Sends a down event and an up event at (10,10), 10 ms apart, through dispatchTouchEvent, so
     * the activity's own touch handling runs instead of a view's click.
     */
    private static void touch(android.app.Activity a) {
        long now = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        T.step();
    }
}
