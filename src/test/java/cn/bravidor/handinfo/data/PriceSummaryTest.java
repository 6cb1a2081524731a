/*
 * Drives the price-summary screens against the test backend. A variety is picked on the summary
 * list and its detail table is opened. A date is picked from the dialog and submitted, and a row's
 * trend page is checked. The custom-list tests seed or count the backend's stored "customPrices"
 * entries for Uid 10001. They check that a confirmed variety is stored and shown, and that an
 * eleventh one is refused with no SendDingZhiPrice request. The last test opens the detail screen
 * without logging in, sees the login screen requested for result 1007, then logs in and feeds back
 * a result so the table loads.
 */
package cn.bravidor.handinfo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.Activity.PriceHuiZongActivity;
import cn.bravidor.handinfo.Activity.PriceHuiZongDetailActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.T;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PriceSummaryTest extends DataTestBase {

    /** J28: home shortcut → 螺纹钢 → the table for a chosen date → a row's trend page. */
    @Test
    public void summaryTableForChosenDateAndTrend() {
        // Logging in first matters: without it the detail screen asks for login instead of
        // loading, as the last test shows.
        loginAs("test", "123456");
        // PageType 1 opens the summary list, while PageType 2, used below, opens the custom one.
        PriceHuiZongActivity summary = open(PriceHuiZongActivity.class, new Intent().putExtra("PageType", 1)).get();
        tap(root(summary), "螺纹钢");
        Intent next = started(summary);
        assertEquals("螺纹钢", next.getStringExtra("pingming"));

        PriceHuiZongDetailActivity detail = open(PriceHuiZongDetailActivity.class, next).get();
        TextView title = detail.findViewById(R.id.huizongtitle);
        // The test waits for the latest table (2024-05-20) before picking a date, so the title
        // change awaited below can only come from the submitted date.
        T.idleUntil("latest table", () -> title.getText().toString().startsWith("2024-05-20"));
        detail.findViewById(R.id.pricedate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2024, 4, 17) is 17 May. The field shows it
        // unpadded as "2024-5-17", while the title below uses "2024-05-17".
        picker.updateDate(2024, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        T.step();
        assertEquals("2024-5-17", ((TextView) detail.findViewById(R.id.pricedate)).getText().toString());
        detail.findViewById(R.id.submit).performClick();
        T.idleUntil("table of the chosen date", () -> title.getText().toString().equals("2024-05-17 螺纹钢价格汇总"));

        RecyclerView rows = detail.findViewById(R.id.priceRecycler);
        // Three rows are expected for this date; childCount counts the row views the RecyclerView
        // has laid out.
        T.idleUntil("rows", () -> rows.getChildCount() == 3);
        // R.id.tv also appears in each row; looked up on the whole screen it resolves to the
        // header cell, "城市".
        assertEquals("城市", ((TextView) detail.findViewById(R.id.tv)).getText().toString());
        View shanghai = rows.getChildAt(0);
        assertEquals("上海", ((TextView) shanghai.findViewById(R.id.tv)).getText().toString());
        assertEquals("3710", ((TextView) shanghai.findViewById(R.id.tv5)).getText().toString());
        assertEquals("↑10", ((TextView) shanghai.findViewById(R.id.tv6)).getText().toString());
        assertEquals("↑0", ((TextView) rows.getChildAt(1).findViewById(R.id.tv6)).getText().toString());

        shanghai.performClick();
        Intent trend = started(detail);
        // htmlType 6 is the trend page. Its share image path ends in the row's PriceId, 200101,
        // the same id the page URL must carry.
        assertEquals(6, trend.getIntExtra("htmlType", 0));
        assertTrue(trend.getStringExtra("shareurl").endsWith("uploadfile/zoushi/200101.png"));
        HtmlActivity page = open(HtmlActivity.class, trend).get();
        T.step();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // EndDate is the submitted date, so the page has to stop at 05-17 and must not include the
        // later 2024-05-20.
        assertTrue(url, url.contains("PriceId=200101&EndDate=2024-05-17&type=1"));
        String html = fetch(url);
        // The first day has no earlier price, so its change is "-"; the next day's 10 is 3710 -
        // 3700.
        assertTrue(html, html.contains("<td>2024-05-16</td><td>3700</td><td>-</td>"));
        assertTrue(html, html.contains("<td>2024-05-17</td><td>3710</td><td>10</td>"));
        assertTrue(html, !html.contains("2024-05-20"));
    }

    /** The custom tab's summary (PageType 2): a confirmed variety is stored for the user and joins the list shown. */
    @Test
    public void customisingAddsTheVariety() {
        loginAs("test", "123456");
        PriceHuiZongActivity custom = open(PriceHuiZongActivity.class, new Intent().putExtra("PageType", 2)).get();
        assertEquals("汇总定制", ((TextView) custom.findViewById(R.id.titleName)).getText().toString());
        View mine = custom.findViewById(R.id.haspingmingparent);
        // The test waits until the user's current variety is listed, so the screen has loaded
        // before the other list is tapped.
        waitText(mine, "螺纹钢");
        tap(custom.findViewById(R.id.pingmingparent), "热轧板卷");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        T.idleUntil("confirmation", () -> "定制价格汇总成功！".equals(ShadowToast.getTextOfLatestToast()));
        waitText(mine, "热轧板卷");
        // Two stored entries: the user's existing 螺纹钢 plus the newly confirmed 热轧板卷.
        assertEquals(2, customPrices("10001"));
    }

    /** With ten varieties customised, the screen refuses another without asking the server. */
    @Test
    public void atMostTenCustomised() {
        loginAs("test", "123456");
        // Nine names added to the one the user already has make ten, the number at which the
        // screen refuses more.
        String[] more = {"线材", "中厚板", "冷轧板卷", "镀锌板卷", "合结钢", "轴承钢", "生铁", "废钢", "焦炭"};
        // The backend's lists are changed under its lock, the same one customPrices takes when it
        // reads them.
        synchronized (backend) {
            for (String name : more) {
                JsonObject p = new JsonObject();
                p.addProperty("Uid", "10001");
                p.addProperty("PingZhongName", name);
                backend.list("customPrices").add(p);
            }
        }
        PriceHuiZongActivity custom = open(PriceHuiZongActivity.class, new Intent().putExtra("PageType", 2)).get();
        // The test waits for one of the seeded names, so the screen has loaded all ten before the
        // tap.
        waitText(custom.findViewById(R.id.haspingmingparent), "镀锌板卷");
        tap(custom.findViewById(R.id.pingmingparent), "热轧板卷");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A fixed step is used instead of a wait, because success here means no request is made.
        T.stepFor(300);
        assertEquals(custom.getString(R.string.outmore), ShadowToast.getTextOfLatestToast());
        assertEquals(10, customPrices("10001"));
        // The refusal must come from the screen itself: no recorded request has the action
        // SendDingZhiPrice.
        assertTrue(backend.received().stream().noneMatch(p -> "SendDingZhiPrice".equals(p.get("action").getAsString())));
    }

    /** Success -1 (not logged in) sends the user to log in; coming back logged in loads the table. */
    @Test
    public void notLoggedInGoesToLoginThenLoads() {
        // No login first, so the detail screen's load gets Success -1 and it starts the login
        // screen for a result.
        PriceHuiZongDetailActivity detail = open(PriceHuiZongDetailActivity.class, new Intent().putExtra("pingming", "热轧板卷")).get();
        ShadowActivity shadow = shadowOf(detail);
        T.idleUntil("login asked", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1007, login.requestCode);
        assertEquals("请登录后查看价格汇总", ShadowToast.getTextOfLatestToast());

        // The login has to come before the result is delivered, so the reload it triggers finds
        // the user logged in.
        loginAs("test", "123456");
        // This stands in for the login screen finishing, with result code 1 and request code 1007.
        shadow.receiveResult(login.intent, 1, new Intent());
        TextView title = detail.findViewById(R.id.huizongtitle);
        T.idleUntil("table after login", () -> title.getText().toString().equals("2024-05-20 热轧板卷价格汇总"));
    }

    /**
     * Counts the stored custom-price entries whose Uid is uid, reading them under the backend's
     * lock.
     */
    private int customPrices(String uid) {
        synchronized (backend) {
            int n = 0;
            for (JsonObject p : backend.objects("customPrices")) {
                n += uid.equals(p.get("Uid").getAsString()) ? 1 : 0;
            }
            return n;
        }
    }
}
