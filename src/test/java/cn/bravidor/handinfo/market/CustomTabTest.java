/*
 * Tests the 定制 tab of MainActivity, a NewCustomFragment holding one RecyclerView, whose sections
 * are switched by menu rows at the top of that list. openCustomTab fills the main and list fields
 * that menu and awaitRow read, so it comes first in each test; newsColumnIsCustomisedAfterConfirm
 * sets list itself. Rows are found by their text with Views.scrollTo. Cancelling and customising
 * go through confirm, which presses the positive button of the latest AlertDialog.
 */
package cn.bravidor.handinfo.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.Activity.MaketListLevel3Activity;
import cn.bravidor.handinfo.Activity.PriceHuiZongDetailActivity;
import cn.bravidor.handinfo.Activity.QuDingZhiInfoAndMakertActivity;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.fragment.NewCustomFragment;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** J26 (the 定制 tab: its sections, their rows and cancelling) and J27 (custom news columns). */
public class CustomTabTest extends AppTestBase {

    MainActivity main;
    RecyclerView list;

    void openCustomTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.buttom_menu_item4).performClick();
        // The click only starts the fragment change, so the condition requires both the fragment
        // type and a created view before the RecyclerView is looked up.
        T.idleUntil("定制 tab", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof NewCustomFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView() != null);
        list = (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(R.id.recyclerView);
    }

    /**
     * The list goes back to the top first, because the menu rows are there. The row is looked up
     * again after the wait.
     */
    void menu(String name) {
        list.scrollToPosition(0);
        T.idleUntil("menu " + name, () -> Views.text(list, name) != null);
        Views.text(list, name).performClick();
    }

    TextView awaitRow(String text) {
        // A one-element array lets the lambda hand out the row it found, since a lambda can
        // capture only effectively final locals.
        TextView[] hit = new TextView[1];
        T.idleUntil(text, () -> (hit[0] = Views.scrollTo(list, text)) != null);
        return hit[0];
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void overviewShowsFourSectionsAndCancelsAfterConfirm() {
        loginAs("test", "123456");
        openCustomTab();
        menu(main.getString(R.string.qudingzhi));
        // Each header shows its count, e.g. (1条) for one item. Only the first header is waited
        // for; the rest must then be found by scrolling alone.
        awaitRow("我的短信订阅(1条)");
        assertNotNull(Views.scrollTo(list, "我的行情定制(1条)"));
        assertNotNull(Views.scrollTo(list, "上海市场热轧板卷价格行情"));
        assertNotNull(Views.scrollTo(list, "我的定制汇总(1条)"));
        assertNotNull(Views.scrollTo(list, "螺纹钢价格汇总"));
        assertNotNull(Views.scrollTo(list, "我的资讯定制(1条)"));
        assertNotNull(Views.scrollTo(list, "钢材频道快讯资讯"));
        assertNotNull(Views.scrollTo(list, "上海市场5.75*1500*CQ235B宝钢热轧板卷"));

        // 取消定制行情：先确认
        View market = (View) Views.scrollTo(list, "上海市场热轧板卷价格行情").getParent();
        market.findViewById(R.id.btnCustom).performClick();
        // The message is info_cancel_custom formatted with the row's title. Nothing is cancelled
        // until confirm.
        assertEquals(main.getString(R.string.info_cancel_custom, "上海市场热轧板卷价格行情"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // The header reads 0条 again only after the reload. Exactly one CancelCustomHangQing is
        // counted, and the backend keeps no entry for Uid "10001".
        awaitRow("我的行情定制(0条)");
        assertEquals(1, Views.count("CancelCustomHangQing"));
        synchronized (backend) {
            assertEquals(0, backend.objects("customMarkets").stream().filter(o -> "10001".equals(Backend.text(o, "Uid"))).count());
        }

        // 取消短信订阅
        View sms = (View) Views.scrollTo(list, "上海市场5.75*1500*CQ235B宝钢热轧板卷").getParent();
        sms.findViewById(R.id.btnCustom).performClick();
        confirm();
        awaitRow("我的短信订阅(0条)");

        // 行情 + 打开选市场页，资讯 + 打开选栏目页
        View title = (View) Views.scrollTo(list, "我的行情定制(0条)").getParent();
        title.findViewById(R.id.btnCustom).performClick();
        Intent pick = Views.started(main, QuDingZhiInfoAndMakertActivity.class);
        assertEquals("1", pick.getStringExtra("type"));
        title = (View) Views.scrollTo(list, "我的资讯定制(1条)").getParent();
        title.findViewById(R.id.btnCustom).performClick();
        assertEquals("2", Views.started(main, QuDingZhiInfoAndMakertActivity.class).getStringExtra("type"));
        Views.quiet();
    }

    @Test
    public void rowsOfEachSectionOpenTheirPages() {
        loginAs("test", "123456");
        openCustomTab();
        // 行情：最新的价格表
        Views.row(awaitRow("12月15日上海市场热轧板卷价格行情")).performClick();
        // The market row opens the price table with the row's city, pz_ids "3" and newsid.
        Intent table = Views.started(main, MaketListLevel3Activity.class);
        assertEquals("上海", table.getStringExtra("cityname"));
        assertEquals("3", table.getStringExtra("pz_ids"));
        assertEquals("2001502", table.getStringExtra("newsid"));

        // 汇总
        menu(main.getString(R.string.huizong));
        Views.row(awaitRow("螺纹钢")).performClick();
        assertEquals("螺纹钢", Views.started(main, PriceHuiZongDetailActivity.class).getStringExtra("pingming"));

        // 资讯：定制栏目（钢材快讯）的资讯
        menu(main.getString(R.string.zixun));
        TextView news = awaitRow("今日上海地区螺纹钢现货价格上涨20元/吨，HRB400E 20mm主流成交价3720元/吨，市场成交尚可。");
        // Only news of the kept column shows, so an article from another column must be absent.
        assertNull(Views.scrollTo(list, "5月下旬建筑钢材市场价格走势分析"));
        Views.row(news).performClick();
        // The article is not started at once by the click, so the condition waits for any started
        // activity before it is read.
        T.idleUntil("article", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent article = Views.started(main, HtmlActivity.class);
        assertNotNull(article);
        // The intent carries a serialized News, checked by its id.
        assertEquals("1005001", ((cn.bravidor.handinfo.bean.News) article.getSerializableExtra("news")).getNewsid());
    }

    @Test
    public void expiredAccountShowsExpiredRow() {
        App.SIGNCS = "860000000000002";
        loginAs("wanggang", "abc123");
        openCustomTab();
        menu(main.getString(R.string.qudingzhi));
        // The expired account gets the expired row instead of the section headers.
        awaitRow("账号已过期！");
        assertNull(Views.scrollTo(list, "我的行情定制(0条)"));
        Views.quiet();
    }

    /** J27: picking a column tab asks, then the column is kept and listed as "<频道><栏目>资讯". */
    @Test
    public void newsColumnIsCustomisedAfterConfirm() {
        loginAs("test", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuDingZhiInfoAndMakertActivity.class).putExtra("type", "2");
        QuDingZhiInfoAndMakertActivity a = Robolectric.buildActivity(QuDingZhiInfoAndMakertActivity.class, intent).setup().get();
        assertEquals("资讯定制", ((TextView) a.findViewById(R.id.titleName)).getText().toString());
        list = (RecyclerView) a.findViewById(R.id.recyclerView);
        awaitRow("钢材频道快讯资讯");

        list.scrollToPosition(0);
        T.step();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tab_menu_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("是否定制当前频道 分析", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirm();
        awaitRow("钢材频道分析资讯");
        assertEquals("定制成功", ShadowToast.getTextOfLatestToast());
        // The DingZhiZiXun request names Channel "02" and Column 分析, and the new row reads
        // 钢材频道分析资讯.
        JsonObject sent = Views.last("DingZhiZiXun");
        assertEquals("02", sent.get("Channel").getAsString());
        assertEquals("分析", sent.get("Column").getAsString());
        Views.quiet();
    }
}
