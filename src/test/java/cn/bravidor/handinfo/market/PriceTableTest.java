/*
 * Tests MaketListLevel3Activity, the price table of one product in one city, opened with the
 * extras from shanghaiRebar. The checks cover its rows, phone calls, supplier page, sharing,
 * filter, SMS alerts, paywall and anonymous view. Data comes from the backend's marketReports,
 * smsAlerts and newsPay entries. Tests that change that data do so before building the activity,
 * so that its first load sees the change. awaitRows needs both an adapter and at least one
 * laid-out row, because the checks read rows with getChildAt; CustomMarketsTest reuses
 * shanghaiRebar and awaitRows.
 */
package cn.bravidor.handinfo.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.MaketListLevel3Activity;
import cn.bravidor.handinfo.Activity.ScreeningActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** J22 (the price table of a product in a city), J23 (its filter), J24 (SMS price alerts) and its access rules. */
public class PriceTableTest extends AppTestBase {

    /** The extras BasePresenter.readHangQingDetail puts for the free table of 上海 螺纹钢 of 12月15日. */
    static Intent shanghaiRebar() {
        // isFree "1" is set here; paidTableAnswers101AndOpensPaywall removes it to open the table
        // as the custom tab does.
        return new Intent(RuntimeEnvironment.getApplication(), MaketListLevel3Activity.class)
                .putExtra("cityname", "上海").putExtra("pz_ids", "1").putExtra("title", "12月15日上海市场螺纹钢价格行情")
                .putExtra("date", "2026-12-15").putExtra("newsid", "2001501").putExtra("isFree", "1");
    }

    static ListView rows(MaketListLevel3Activity a) {
        return (ListView) a.findViewById(R.id.maket_lv);
    }

    static void awaitRows(MaketListLevel3Activity a) {
        T.idleUntil("price table", () -> rows(a).getAdapter() != null && rows(a).getChildCount() > 0);
    }

    @Test
    public void tableShowsRowsDialsSupplierSharesAndDropsItsCache() {
        loginAs("test", "123456");
        // "-" marks a row without a change
        backend.find("marketReports", "newsid", "2001501").getAsJsonArray("Rows").get(1).getAsJsonObject().addProperty("ZhangDie", "-");
        ActivityController<MaketListLevel3Activity> c = Robolectric.buildActivity(MaketListLevel3Activity.class, shanghaiRebar()).setup();
        MaketListLevel3Activity a = c.get();
        awaitRows(a);

        // A logged-in user gets all six rows of the report; anonymousSeesFourRowsAndLoginPrompt
        // sees four.
        assertEquals(6, rows(a).getAdapter().getCount());
        assertEquals("螺纹钢", ((TextView) rows(a).getChildAt(0).findViewById(R.id.maketlist_item_tv1)).getText().toString());
        assertEquals("↑20", ((TextView) rows(a).getChildAt(0).findViewById(R.id.maketlist_item_tv6)).getText().toString());
        assertEquals("-", ((TextView) rows(a).getChildAt(1).findViewById(R.id.maketlist_item_tv6)).getText().toString());
        assertEquals("定制", ((TextView) a.findViewById(R.id.dinzhi)).getText().toString());
        // The loaded rows are kept in the maketListResults preferences while the screen lives;
        // destroying the activity clears them, as checked at the end.
        assertNotNull(SharedPreferencesTools.newInstance(a, "maketListResults").getInfo("maketListResults"));

        // 市场电话
        TextView tel = (TextView) a.findViewById(R.id.tv_tel);
        assertEquals("021-50001234", tel.getText().toString());
        tel.performClick();
        // The tel click asks for CALL_PHONE. After the grant, the started intent is ACTION_DIAL
        // with the number shown.
        T.idleUntil("CALL_PHONE asked", () -> T.allowPermissions(a));
        T.step();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-50001234", dial.getDataString());

        // 供货商电话与页面
        rows(a).getChildAt(0).findViewById(R.id.ghs_contactphone).performClick();
        // The permission may already be granted, so the condition also accepts an activity that
        // was started without a new request.
        T.idleUntil("CALL_PHONE asked again", () -> T.allowPermissions(a) || shadowOf(a).peekNextStartedActivity() != null);
        T.step();
        assertEquals("tel:13811112222", shadowOf(a).getNextStartedActivity().getDataString());
        rows(a).getChildAt(0).findViewById(R.id.ghs_chakan).performClick();
        Intent supplier = Views.started(a, HtmlActivity.class);
        assertEquals(7, supplier.getIntExtra("htmlType", 0));
        assertEquals("上海华钢物资", supplier.getStringExtra("title"));
        // The supplier page is an HtmlActivity with htmlType 7; its URL is the backend's base URL
        // plus the row's supplier id 9001.
        assertEquals(backend.baseUrl() + "index.php?mod=supplier&action=GetSupplierHtml&id=9001", supplier.getStringExtra("url"));

        // 分享
        a.findViewById(R.id.ac_fenxiang).performClick();
        T.idleUntil("storage asked", () -> T.allowPermissions(a));
        T.step();
        assertEquals("12月15日上海市场螺纹钢价格行情", OnekeyShare.getLastShown().get("title"));

        c.pause().stop().destroy();
        assertNull(SharedPreferencesTools.newInstance(a, "maketListResults").getInfo("maketListResults"));
    }

    /** J23: only the rows matching every chosen name, material, size and maker stay. */
    @Test
    public void filterKeepsRowsMatchingEveryChosenCriterion() {
        loginAs("test", "123456");
        // Row 2 gets a supplier name and phone, so the filtered result can be told by its maker
        // and the dial at the end goes to that phone.
        JsonObject yonggang = backend.find("marketReports", "newsid", "2001501").getAsJsonArray("Rows").get(2).getAsJsonObject();
        yonggang.addProperty("compabb", "苏州永钢物资");
        yonggang.addProperty("contactphone", "13922223333");
        ActivityController<MaketListLevel3Activity> c = Robolectric.buildActivity(MaketListLevel3Activity.class, shanghaiRebar()).setup();
        MaketListLevel3Activity a = c.get();
        awaitRows(a);
        a.findViewById(R.id.shaixuan).performClick();
        Intent screening = Views.started(a, ScreeningActivity.class);
        assertNotNull(screening);
        // The table is paused and stopped, as it would be behind the filter screen, which is then
        // built from the captured intent.
        c.pause().stop();

        ActivityController<ScreeningActivity> s = Robolectric.buildActivity(ScreeningActivity.class, screening).setup();
        ScreeningActivity sa = s.get();
        T.step();
        // Several cells in one grid can be chosen: two names and three sizes here. A row stays
        // only if its name, material, size and maker are each among the chosen ones; Φ10 is
        // chosen, but no Φ10 row is left.
        Views.tapCell((GridView) sa.findViewById(R.id.screening_pm_gv), "螺纹钢");
        Views.tapCell((GridView) sa.findViewById(R.id.screening_pm_gv), "盘螺");
        Views.tapCell((GridView) sa.findViewById(R.id.screening_cz_gv), "HRB400E");
        Views.tapCell((GridView) sa.findViewById(R.id.screening_gg_gv), "Φ20");
        Views.tapCell((GridView) sa.findViewById(R.id.screening_gg_gv), "Φ8");
        Views.tapCell((GridView) sa.findViewById(R.id.screening_gg_gv), "Φ10");
        Views.tapCell((GridView) sa.findViewById(R.id.screening_cj_gv), "永钢");
        sa.findViewById(R.id.qr_sx_btn).performClick();
        assertTrue(sa.isFinishing());
        s.pause().stop().destroy();

        // The table resumes with the choices made in ScreeningActivity. Each laid-out row is read
        // as "name material size maker".
        c.restart().start().resume();
        T.step();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows(a).getChildCount(); i++) {
            View row = rows(a).getChildAt(i);
            shown.add(cell(row, R.id.maketlist_item_tv1) + " " + cell(row, R.id.maketlist_item_tv2) + " "
                    + cell(row, R.id.maketlist_item_tv3) + " " + cell(row, R.id.maketlist_item_tv4));
        }
        assertEquals("[螺纹钢 HRB400E Φ20 永钢, 盘螺 HRB400E Φ8 永钢]", shown.toString());

        // the filtered table dials a supplier too
        rows(a).getChildAt(0).findViewById(R.id.ghs_contactphone).performClick();
        T.idleUntil("CALL_PHONE asked", () -> T.allowPermissions(a) || shadowOf(a).peekNextStartedActivity() != null);
        T.step();
        // The number dialled is the one set on row 2, so the first filtered row keeps its own
        // supplier, not that of the unfiltered first row.
        assertEquals("tel:13922223333", shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** J24: the row's button subscribes an SMS price alert, the table reloads with the flag set, and cancels it. */
    @Test
    public void rowButtonSetsAndCancelsPriceAlert() {
        loginAs("test", "123456");
        MaketListLevel3Activity a = Robolectric.buildActivity(MaketListLevel3Activity.class, shanghaiRebar()).setup().get();
        awaitRows(a);
        assertEquals("订阅", cell(rows(a).getChildAt(0), R.id.maketlist_item_tv8));

        // The adapter is kept before the click; a different adapter instance afterwards shows the
        // table was reloaded.
        Object before = rows(a).getAdapter();
        rows(a).getChildAt(0).findViewById(R.id.maketlist_item_tv8).performClick();
        T.idleUntil("table reloaded", () -> rows(a).getAdapter() != before && rows(a).getChildCount() > 0);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消订阅", cell(rows(a).getChildAt(0), R.id.maketlist_item_tv8));
        assertEquals("订阅", cell(rows(a).getChildAt(1), R.id.maketlist_item_tv8));
        // The alert is looked up by size Φ12 for Uid "10001". It carries the table's city and the
        // maker 沙钢.
        JsonObject alert = alertOf("Φ12");
        assertNotNull(alert);
        assertEquals("上海", alert.get("CityName").getAsString());
        assertEquals("沙钢", alert.get("Factory").getAsString());

        Object reloaded = rows(a).getAdapter();
        rows(a).getChildAt(0).findViewById(R.id.maketlist_item_tv8).performClick();
        T.idleUntil("table reloaded again", () -> rows(a).getAdapter() != reloaded && rows(a).getChildCount() > 0);
        assertEquals("取消订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals("订阅", cell(rows(a).getChildAt(0), R.id.maketlist_item_tv8));
        // Cancelling reloads the table again, sets the label back to 订阅 and removes the stored
        // alert.
        assertNull(alertOf("Φ12"));
    }

    /** A paid table the user has not bought answers error 101, which sends him to the paywall. */
    @Test
    public void paidTableAnswers101AndOpensPaywall() {
        loginAs("test", "123456");
        JsonObject price = new JsonObject();
        price.addProperty("Price", "3.00");
        synchronized (backend) {
            // A price stored under newsid 2001501 in newsPay makes this table a paid one for a
            // user who has not bought it.
            backend.state().getAsJsonObject("newsPay").add("2001501", price);
        }
        // 从定制页进入：没有 isFree，直接取价格表
        Intent fromCustomTab = shanghaiRebar();
        fromCustomTab.removeExtra("isFree");
        MaketListLevel3Activity a = Robolectric.buildActivity(MaketListLevel3Activity.class, fromCustomTab).setup().get();
        // The condition requires a showing dialog whose message TextView has text, so an empty
        // message does not end the wait early.
        T.idleUntil("paywall", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) instanceof TextView
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().length() > 0);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The stored "3.00" appears as 3.0元 in the message; only the start of the text is checked.
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("本条行情价格为3.0元"));
        assertEquals("本行情为付费内容，购买后可查看", ShadowToast.getTextOfLatestToast());
        // The last IsNewsHasPurchased call names NewsId 2001501 with Type "2". The list never gets
        // an adapter, so no rows are shown.
        JsonObject asked = Views.last("IsNewsHasPurchased");
        assertEquals("2001501", asked.get("NewsId").getAsString());
        assertEquals("2", asked.get("Type").getAsString());
        assertNull(rows(a).getAdapter());
    }

    /** Without login the table shows its first four rows and the login prompt; the buttons are off. */
    @Test
    public void anonymousSeesFourRowsAndLoginPrompt() {
        // No loginAs is called, so the table loads for an anonymous user.
        MaketListLevel3Activity a = Robolectric.buildActivity(MaketListLevel3Activity.class, shanghaiRebar()).setup().get();
        awaitRows(a);
        assertEquals(4, rows(a).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ck_login).getVisibility());
        assertEquals(View.INVISIBLE, rows(a).getChildAt(0).findViewById(R.id.maketlist_item_tv8).getVisibility());
        assertTrue(!a.findViewById(R.id.dinzhi).isEnabled());
    }

    static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }



    /**
     * Returns the first smsAlerts entry with Uid "10001" and the given GuiGe, or null when none
     * matches.
     */
    JsonObject alertOf(String guiGe) {
        synchronized (backend) {
            for (JsonObject o : backend.objects("smsAlerts")) {
                if ("10001".equals(Backend.text(o, "Uid")) && guiGe.equals(Backend.text(o, "GuiGe"))) {
                    return o;
                }
            }
        }
        return null;
    }
}
