/*
 * Drives MessageActivity, the SMS home, through Robolectric. The first test logs in and checks the
 * message list, the title and the drawer header, then fires drawer menu items and reads each
 * started Intent from the activity's shadow. It then logs out and logs back in through
 * LoginActivity, handing that activity's result back with receiveResult so the drawer switches
 * state again. The second test never calls loginAs and checks the back key: the first press closes
 * an open drawer, the second shows a toast, and the third ends with exit status 0.
 */
package cn.bravidor.handinfo.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.HelPunBundLingActivity;
import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.Activity.MessageActivity;
import cn.bravidor.handinfo.Activity.MyAccountInformation;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J45: the SMS-only home (MessageActivity): the messages, its drawer, and the double back to leave. */
public class SmsHomeTest extends AppTestBase {

    /** As EntryActivity.goMainAc opens it in the SMS flavour. */
    private static MessageActivity open() {
        // The explicit intent uses the application context, and setup() then runs the activity's
        // lifecycle up to resumed with this intent as its launch intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        T.step();
        return a;
    }

    /**
     * Runs the menu item's action straight through the NavigationView menu with flags 0, so the
     * drawer never has to be opened or tapped.
     */
    private static void drawerItem(MessageActivity a, int id) {
        ((NavigationView) a.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(id, 0);
        T.step();
    }

    @Test
    public void j45_smsHomeShowsTheMessagesAndItsDrawerWorks() throws IOException {
        loginAs("test", "123456");
        MessageActivity a = open();
        RecyclerView list = a.findViewById(R.id.msag_recyclerView);
        // The list fills asynchronously, so the test waits for one known message before it reads
        // every title in display order.
        T.idleUntil("messages", () -> Sms.findText(list, "沙钢5月下旬建材出厂价格平盘") != null);
        assertEquals(Arrays.asList("20日上海螺纹钢HRB400E 20mm主流3720元/吨，涨20。", "沙钢5月下旬建材出厂价格平盘，螺纹钢执行3850元/吨。",
                "本周上海螺纹钢库存21.4万吨，降0.8；线材5.6万吨，降0.2。"), Sms.allTexts(list, R.id.newstitle));
        assertEquals("短信资讯", ((TextView) a.findViewById(R.id.titleName)).getText().toString());

        NavigationView nav = a.findViewById(R.id.navigation_view);
        View header = nav.getHeaderView(0);
        assertEquals("张三", ((TextView) header.findViewById(R.id.username)).getText().toString());
        // A logged-in user sees the account entry, while the recharge entry stays hidden.
        assertTrue(nav.getMenu().findItem(R.id.item_account_info).isVisible());
        assertFalse(nav.getMenu().findItem(R.id.item_recharge).isVisible());

        drawerItem(a, R.id.item_account_info);
        // getNextStartedActivity pops the oldest unread started intent, so each drawer action is
        // checked right after it fires, in order.
        assertEquals(MyAccountInformation.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        drawerItem(a, R.id.item_zizhujiebang);
        assertEquals(HelPunBundLingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A file is planted in the cache dir so that clearing the cache has something observable
        // to delete; createNewFile returns false if the file already exists, and the assertTrue
        // would catch that.
        File cached = new File(a.getCacheDir(), "customCache/info/page.html");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        drawerItem(a, R.id.item_clear_cache);
        T.idleUntil("cache cleared", () -> !cached.exists());
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());

        drawerItem(a, R.id.item_jiancegengxin);
        assertTrue(T.allowPermissions(a));
        T.idleUntil("update check", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        onTop(a);
        drawerItem(a, R.id.item_logout);
        // Logout waits for a confirmation dialog, and only its positive button leads to App.GUID
        // being cleared.
        Sms.pressDialog(Sms.POSITIVE);
        assertNull(App.GUID);
        // After logout, the first fragment's login/logout title and the header login button become
        // visible, and the logout and account entries are hidden.
        assertEquals(View.VISIBLE, a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.title_login_logout).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.login).getVisibility());
        assertFalse(nav.getMenu().findItem(R.id.item_logout).isVisible());
        assertFalse(nav.getMenu().findItem(R.id.item_account_info).isVisible());

        header.findViewById(R.id.login).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The header login starts LoginActivity for a result under request code 1009.
        assertEquals(1009, request.requestCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("test");
        ((EditText) login.findViewById(R.id.psw)).setText("123456");
        login.findViewById(R.id.login).performClick();
        T.idleUntil("login screen closes", login::isFinishing);
        // Robolectric does not deliver one activity's result to another, so the login's result
        // code and intent are fed back by hand; only after this do the header and menu show the
        // logged-in state.
        shadowOf(a).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(View.VISIBLE, header.findViewById(R.id.username).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.login).getVisibility());
        assertTrue(nav.getMenu().findItem(R.id.item_logout).isVisible());
    }

    @Test
    public void j45_backClosesTheDrawerThenAsksForASecondBackToLeave() {
        MessageActivity a = open();
        // With no login, the list shows a prompt row instead of messages, and waiting for it lets
        // the first load settle before the back presses.
        T.idleUntil("messages request", () -> Sms.findText(a.findViewById(R.id.msag_recyclerView), "请登录后查看短信") != null);
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // Passing animate=false opens the drawer at once, so no scroller frames are needed to open
        // it.
        drawer.openDrawer(Gravity.LEFT, false);
        T.step();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // a frame's draw pass moves the drawer's scroller; Robolectric draws nothing, so do it here
        T.idleUntil("drawer closed", () -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(Gravity.LEFT);
        });
        // The first back press only closes the drawer, so no toast has been shown yet.
        assertNull(ShadowToast.getTextOfLatestToast());

        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With the drawer closed, the next back press shows a toast asking for one more press
        // instead of leaving.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The status captured from the third back press must be 0.
        int exit = Sms.exitStatusOf(() -> a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, exit);
    }
}
