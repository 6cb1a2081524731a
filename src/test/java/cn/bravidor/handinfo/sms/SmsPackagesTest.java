/*
 * Exercises package browsing in MessageTaoCanActivity. The tests cover the default category,
 * switching category, and adding a package to the cart, checked against the backend cart for user
 * 10001. They also cover keyword search and tag search through SmsSearchActivity and
 * SmsAdvancedSearchActivity, loading the next page at the end of a category, and subscribing while
 * logged out. Robolectric only records the activities a screen starts, so each test reads the
 * intent from the shadow and builds the next activity from it by hand. The last test checks the
 * home shortcut, which starts nothing once the stored user's type is changed to "1".
 */
package cn.bravidor.handinfo.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.Activity.MessageTaoCanActivity;
import cn.bravidor.handinfo.Activity.V21.SmsAdvancedSearchActivity;
import cn.bravidor.handinfo.Activity.V21.SmsSearchActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J37: browsing, searching and subscribing SMS packages (MessageTaoCanActivity tab 0). */
public class SmsPackagesTest extends AppTestBase {

    static MessageTaoCanActivity openPackages() {
        MessageTaoCanActivity a = Robolectric.buildActivity(MessageTaoCanActivity.class).setup().get();
        // Waits for a known row of the default category, so every caller starts with the list
        // already loaded.
        T.idleUntil("package list", () -> Sms.findText(a.findViewById(R.id.recyclerView), "上海螺纹钢价格") != null);
        return a;
    }

    @Test
    public void j37_browseACategoryAndPutAPackageIntoTheCart() {
        loginAs("test", "123456");
        MessageTaoCanActivity a = openPackages();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The default category shows one section title followed by six packages.
        assertEquals(Arrays.asList("短信推荐短信套餐"), Sms.texts(list, R.id.tv_type_title));
        assertEquals(Arrays.asList("上海螺纹钢价格", "杭州螺纹钢价格", "南京螺纹钢价格", "上海热轧板卷价格", "上海建筑钢材库存", "沙钢建材调价"),
                Sms.allTexts(list, R.id.tv_sms_name));

        // Tapping a category name in the same list replaces its rows, so the wait targets a
        // package that the default list does not show.
        Sms.findText(list, "市场库存").performClick();
        T.idleUntil("市场库存", () -> Sms.findText(list, "天津中厚板库存") != null);
        assertEquals(Arrays.asList("上海建筑钢材库存", "全国热轧板卷库存", "天津中厚板库存"), Sms.allTexts(list, R.id.tv_sms_name));
        assertEquals(Arrays.asList("市场库存短信套餐"), Sms.texts(list, R.id.tv_type_title));

        // The row is scrolled into view before its subscribe button is clicked, since only bound
        // rows have views.
        Sms.scrollTo(list, "全国热轧板卷库存").findViewById(R.id.tv_subscribe).performClick();
        T.idleUntil("subscribed", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        TextView button = Sms.row(list, "全国热轧板卷库存").findViewById(R.id.tv_subscribe);
        // After success the button shows it is subscribed and is disabled, and the backend cart
        // for user 10001 holds that package's id.
        assertEquals("已订阅", button.getText().toString());
        assertFalse(button.isEnabled());
        assertEquals(Arrays.asList("P037"), Sms.cart(backend, "10001"));
    }

    @Test
    public void j37_searchByKeywordAndByTags() {
        loginAs("test", "123456");
        MessageTaoCanActivity a = openPackages();
        a.findViewById(R.id.tv_message_search).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(SmsSearchActivity.class.getName(), started.getComponent().getClassName());
        SmsSearchActivity search = Robolectric.buildActivity(SmsSearchActivity.class, started).setup().get();
        EditText box = search.findViewById(R.id.et_message_search);
        box.setText("热轧");
        // The search runs on an Enter key-up event sent to the box itself.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = search.findViewById(R.id.recyclerView);
        T.idleUntil("search results", () -> Sms.findText(found, "上海热轧板卷价格") != null);
        assertEquals(Arrays.asList("上海热轧板卷价格", "杭州热轧板卷价格", "南京热轧板卷价格", "广州热轧板卷价格", "北京热轧板卷价格",
                "天津热轧板卷价格", "无锡热轧板卷价格", "全国热轧板卷库存"), Sms.allTexts(found, R.id.tv_sms_name));

        // The advanced-search button is on the packages screen, so the click goes to a, not to the
        // search activity.
        a.findViewById(R.id.tv_advanced_search).performClick();
        started = shadowOf(a).getNextStartedActivity();
        assertEquals(SmsAdvancedSearchActivity.class.getName(), started.getComponent().getClassName());
        SmsAdvancedSearchActivity advanced = Robolectric.buildActivity(SmsAdvancedSearchActivity.class, started).setup().get();
        RecyclerView tags = advanced.findViewById(R.id.recyclerView);
        T.idleUntil("tags", () -> Sms.findText(tags, "沙钢") != null);
        Sms.findText(tags, "螺纹钢").performClick();
        Sms.findText(tags, "沙钢").performClick();
        T.step();
        // The summary line lists both picked tags.
        assertEquals("已选： 品种：螺纹钢 钢厂：沙钢", ((TextView) advanced.findViewById(R.id.info)).getText().toString());
        advanced.findViewById(R.id.info_sure).performClick();
        started = shadowOf(advanced).getNextStartedActivity();
        // Confirming passes searchType 7 on to SmsSearchActivity; the default 0 would show that
        // the extra was missing.
        assertEquals(7, started.getIntExtra("searchType", 0));
        SmsSearchActivity byTags = Robolectric.buildActivity(SmsSearchActivity.class, started).setup().get();
        RecyclerView hits = byTags.findViewById(R.id.recyclerView);
        T.idleUntil("tag results", () -> Sms.findText(hits, "沙钢建材调价") != null);
        // Searching by both tags gives a single package.
        assertEquals(Arrays.asList("沙钢建材调价"), Sms.texts(hits, R.id.tv_sms_name));
    }

    @Test
    public void j37_aCategoryLoadsItsNextPageAtTheEndOfTheList() {
        MessageTaoCanActivity a = openPackages();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        Sms.findText(list, "精选行情").performClick();
        // More than 20 rows means the first page has arrived, and its exact size is recorded next.
        T.idleUntil("精选行情", () -> list.getAdapter().getItemCount() > 20);
        int firstPage = list.getAdapter().getItemCount();
        // Scrolling to the last row is what loads the next page.
        list.smoothScrollToPosition(firstPage - 1);
        T.idleUntil("second page", () -> list.getAdapter().getItemCount() > firstPage);
        List<String> names = Sms.allTexts(list, R.id.tv_sms_name);
        assertEquals(35, names.size());
        assertEquals("上海螺纹钢价格", names.get(0));
        assertEquals("无锡中厚板价格", names.get(34));
        // After two pages the category holds 35 names; comparing with the HashSet size catches any
        // row appended twice.
        assertEquals(35, new java.util.HashSet<>(names).size());

        // back from another screen, the category is loaded again from its first page
        Sms.leaveAndReturn(a);
        // Once the list is reloaded from page one it no longer holds 35 rows, which marks the
        // reload.
        T.idleUntil("reloaded", () -> Sms.allTexts(list, R.id.tv_sms_name).size() != 35);
        List<String> again = Sms.allTexts(list, R.id.tv_sms_name);
        assertEquals("上海螺纹钢价格", again.get(0));
        // No duplicates shows that the reload replaced the rows instead of appending to them.
        assertEquals(again.size(), new java.util.HashSet<>(again).size());
    }

    @Test
    public void j37_anonymousSubscriberLogsInAndComesBackToThePackage() {
        MessageTaoCanActivity a = openPackages();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Subscribing with no login starts LoginActivity for a result, carrying the package id as
        // smsId, and nothing reaches the cart yet.
        Sms.clickInRow(list, "杭州螺纹钢价格", R.id.tv_subscribe);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("P002", request.intent.getStringExtra("smsId"));
        assertTrue(Sms.cart(backend, "10001").isEmpty());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("test");
        ((EditText) login.findViewById(R.id.psw)).setText("123456");
        login.findViewById(R.id.login).performClick();
        T.idleUntil("login screen closes", login::isFinishing);
        // The login result is handed back by hand; after it the pending subscription completes, so
        // the cart gains P002 and the row's button changes.
        shadowOf(a).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        T.idleUntil("subscribed", () -> Sms.cart(backend, "10001").size() == 1);
        assertEquals(Arrays.asList("P002"), Sms.cart(backend, "10001"));
        T.idleUntil("button", () -> "已订阅".equals(((TextView) Sms.row(list, "杭州螺纹钢价格").findViewById(R.id.tv_subscribe)).getText().toString()));
    }

    @Test
    public void j37_homeShortcutOpensThePackagesForAUserWithSms() {
        loginAs("test", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shortcut is found by its label inside main_content once the home menu has rendered.
        T.idleUntil("home menu", () -> Sms.findText(main.findViewById(R.id.main_content), "短信套餐") != null);
        Sms.findText(main.findViewById(R.id.main_content), "短信套餐").performClick();
        T.step();
        assertEquals(MessageTaoCanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a user whose type is "1" has no SMS packages
        UserResult user = (UserResult) SharedPreferencesTools.newInstance(main, "shareCurrent").getInfo("currentUser");
        // The stored current user is rewritten with type "1" under the same preference file and
        // key, so the next click sees the new type without a new login.
        user.userInfo.setUserType("1");
        SharedPreferencesTools.newInstance(main, "shareCurrent").saveInfo(user, "currentUser");
        Sms.findText(main.findViewById(R.id.main_content), "短信套餐").performClick();
        T.step();
        assertEquals("您当前没有短信套餐", ShadowToast.getTextOfLatestToast());
        // Only a toast appears, and no activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
