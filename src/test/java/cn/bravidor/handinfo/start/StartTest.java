package cn.bravidor.handinfo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.EntryActivity;
import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.fragment.NewHomeFragemt;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.testing.T;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J01 (splash → home, auto-login) and the rules of the main screen it opens (B5, B7, tabs, drawer). */
public class StartTest extends StartTestBase {

    /**
     * J01: with a stored user the splash logs in again (AutoLogin, then the constant token), binds push to the
     * user, and opens the main screen whose drawer shows the user.
     */
    @Test
    public void splashLogsStoredUserInAndOpensMain() {
        UserResult stored = loginAs("test", "123456");
        App.GUID = null; // a new process: nothing but what is stored
        App.SIGNCS = null;

        MainActivity main = startFromSplash();

        assertEquals(DEVICE, App.SIGNCS);
        assertEquals(stored.GUID, App.GUID);
        JsonObject autoLogin = requests("AutoLogin").get(0);
        assertEquals(stored.GUID, autoLogin.get("GUID").getAsString());
        assertEquals("13800000000", autoLogin.get("MobileNumber").getAsString());
        assertTrue(actions().indexOf("AutoLogin") < actions().indexOf("GetConstToken"));
        synchronized (backend) {
            assertEquals(backend.entry("devices", DEVICE).get("ConstToken").getAsString(), constToken());
        }
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof NewHomeFragemt);
        T.idleUntil("push bound to the user", () -> !requests("BindTags").isEmpty());
        assertEquals(stored.GUID, requests("BindTags").get(0).get("GUID").getAsString());

        openDrawer(main);
        NavigationView nav = main.findViewById(R.id.navigation_view);
        TextView name = nav.getHeaderView(0).findViewById(R.id.username);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("张三", name.getText().toString());
        assertEquals(View.GONE, nav.getHeaderView(0).findViewById(R.id.login).getVisibility());
        assertTrue(nav.getMenu().findItem(R.id.item_logout).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.item_account_info).isVisible());
    }

    /** A stored login the server no longer knows: a toast, the stored user is dropped, the start goes on logged out. */
    @Test
    public void failedAutoLoginClearsStoredUser() {
        loginAs("test", "123456");
        synchronized (backend) {
            backend.find("users", "UserName", "test").addProperty("GUID", "logged-in-elsewhere");
        }
        App.GUID = null;
        App.SIGNCS = null;

        MainActivity main = startFromSplash();

        assertTrue(ShadowToast.showedToast("自动登录失败,请自助登录(登录已失效)"));
        assertNull(SharedPreferencesTools.newInstance(main, "shareCurrent").getInfo("currentUser"));
        assertNull(App.GUID);
        T.idleUntil("push unbound", () -> !requests("UnbindTags").isEmpty());
        NavigationView nav = main.findViewById(R.id.navigation_view);
        assertEquals(View.VISIBLE, nav.getHeaderView(0).findViewById(R.id.login).getVisibility());
        assertFalse(nav.getMenu().findItem(R.id.item_logout).isVisible());
    }

    /** B7: a screen opened without SIGNCS (the process was restarted) goes back to the splash. */
    @Test
    public void screenWithoutSignCsGoesBackToSplash() {
        App.SIGNCS = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent next = nextScreen(main);
        assertEquals(EntryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /**
     * Logged out: the drawer offers 登录 and hides the account items, and the 定制 and 短信 tabs send the
     * user to LoginActivity (request codes 4097, 4098) while the home tab stays.
     */
    @Test
    public void loggedOutDrawerAndTabsAskForLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.navigation_view);
        View header = nav.getHeaderView(0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.username).getVisibility());
        Menu menu = nav.getMenu();
        for (int id : new int[] {R.id.item_logout, R.id.item_account_info, R.id.item_recharge, R.id.item_shoucang,
                R.id.item_wxjiebang, R.id.item_qqjiebang, R.id.item_share, R.id.item_error}) {
            assertFalse(menu.findItem(id).getTitle() + " hidden", menu.findItem(id).isVisible());
        }
        for (int id : new int[] {R.id.item_lizhonghuansuan, R.id.item_clear_cache, R.id.item_zizhujiebang,
                R.id.item_jiancegengxin, R.id.item_finger}) {
            assertTrue(menu.findItem(id).getTitle() + " shown", menu.findItem(id).isVisible());
        }

        main.findViewById(R.id.buttom_menu_item4).performClick();
        ShadowActivity.IntentForResult custom = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), custom.intent.getComponent().getClassName());
        assertEquals(4097, custom.requestCode);
        main.findViewById(R.id.buttom_menu_item5).performClick();
        ShadowActivity.IntentForResult sms = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), sms.intent.getComponent().getClassName());
        assertEquals(4098, sms.requestCode);
        T.step();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof NewHomeFragemt);

        header.findViewById(R.id.login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1006, login.requestCode);
    }

    /** B5: the update check runs on the first start of a day only. */
    @Test
    public void updateCheckRunsOncePerDay() {
        Robolectric.buildActivity(MainActivity.class).setup();
        T.idleUntil("the update check", () -> requests("DetectionUpdates").size() == 1);

        Robolectric.buildActivity(MainActivity.class).setup();
        T.stepFor(300);
        assertEquals(1, requests("DetectionUpdates").size());
    }

    /** B7: back closes the open drawer first; then back once asks to press again to leave. */
    @Test
    public void backClosesDrawerThenAsksToPressAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = openDrawer(main);

        main.onBackPressed();
        drawUntil(main, "the drawer to close", () -> !drawer.isDrawerOpen(Gravity.LEFT));
        assertFalse(ShadowToast.showedToast("再按一次退出程序"));

        main.onBackPressed();
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(main.isFinishing());
    }

    /** The drawer's 指纹登录 on a device without fingerprint hardware says so (a toast through the running App). */
    @Test
    public void fingerItemWithoutHardwareSaysSo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.navigation_view);

        nav.getMenu().performIdentifierAction(R.id.item_finger, 0);

        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.no_finger)));
    }

    /** B1: the application's start writes the share logo (R.drawable.fx_logo) as a PNG to the external storage. */
    @Test
    public void appStartWritesShareLogo() throws Exception {
        File logo = new File(Environment.getExternalStorageDirectory(), "logo.png");
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(logo)) {
            assertEquals(8, in.read(head));
        }
        assertEquals("\u0089PNG", new String(head, 0, 4, "ISO-8859-1"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), App.applicationName);
    }

    /** Opens the drawer as the user does: the navigation button of the home tab's toolbar. */
    static DrawerLayout openDrawer(MainActivity main) {
        T.stepFor(300);
        Toolbar toolbar = main.findViewById(R.id.toolbar).isShown()
                ? (Toolbar) main.findViewById(R.id.toolbar) : (Toolbar) main.findViewById(R.id.main_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawUntil(main, "the drawer to open", () -> drawer.isDrawerOpen(Gravity.LEFT));
        return drawer;
    }

}
