/*
 * Tests how markets enter and leave the backend's customMarkets list. The price table's 定制 button
 * and the picker screen (QuDingZhiInfoAndMakertActivity with type "1") both change that list. Each
 * change is confirmed in a NiftyDialogBuilder dialog through confirmNifty. Results are read back
 * with mine and hasMine, which take the entries whose Uid is "10001". eleventhMarketIsRefused
 * seeds the list before any screen opens, so both screens start at the limit.
 */
package cn.bravidor.handinfo.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.MaketListLevel3Activity;
import cn.bravidor.handinfo.Activity.QuDingZhiInfoAndMakertActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.config.Config;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** J25: markets join and leave the user's custom list, from the price table and from the picker (at most ten). */
public class CustomMarketsTest extends AppTestBase {

    /**
     * Type "1" opens the picker for markets, titled 行情定制; CustomTabTest opens it with "2" for news
     * columns.
     */
    static Intent picker() {
        return new Intent(RuntimeEnvironment.getApplication(), QuDingZhiInfoAndMakertActivity.class).putExtra("type", "1");
    }

    /**
     * This reads only the latest dialog, so it must follow the click that opened it. The class
     * check makes the test fail if a different dialog opened; button2 is the button these tests
     * use to confirm.
     */
    static void confirmNifty() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(NiftyDialogBuilder.class, d.getClass());
        d.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();
    }

    /**
     * The matching entries are copied into a new list while the monitor is held, so callers can
     * loop over them after it is released.
     */
    List<JsonObject> mine() {
        synchronized (backend) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : backend.objects("customMarkets")) {
                if ("10001".equals(Backend.text(o, "Uid"))) {
                    out.add(o);
                }
            }
            return out;
        }
    }

    /**
     * Each call reads the backend again through mine(). PinZhongID is compared as text, e.g. "1".
     */
    boolean hasMine(String city, String pz) {
        for (JsonObject o : mine()) {
            if (city.equals(Backend.text(o, "CityName")) && pz.equals(Backend.text(o, "PinZhongID"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tableButtonFlipsAndPickerAddsMarkets() {
        loginAs("test", "123456");
        // shanghaiRebar opens the table for 上海 with pz_ids "1", which is why hasMine checks ("上海",
        // "1").
        MaketListLevel3Activity table = Robolectric.buildActivity(MaketListLevel3Activity.class, PriceTableTest.shanghaiRebar()).setup().get();
        PriceTableTest.awaitRows(table);
        TextView dinzhi = (TextView) table.findViewById(R.id.dinzhi);
        assertEquals("定制", dinzhi.getText().toString());
        dinzhi.performClick();
        confirmNifty();
        // The label turns to 退订 only after the request is answered, so the condition tests the
        // label, not the click.
        T.idleUntil("added", () -> "退订".contentEquals(dinzhi.getText()));
        assertEquals("定制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(hasMine("上海", "1"));
        dinzhi.performClick();
        confirmNifty();
        T.idleUntil("removed", () -> "定制".contentEquals(dinzhi.getText()));
        assertEquals("取消定制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(hasMine("上海", "1"));

        QuDingZhiInfoAndMakertActivity pick = Robolectric.buildActivity(QuDingZhiInfoAndMakertActivity.class, picker()).setup().get();
        assertEquals("行情定制", ((TextView) pick.findViewById(R.id.titleName)).getText().toString());
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.recyclerView);
        // The picker is used once the first GetQuDingZhiMaket has counted and two grids exist.
        // Grid 0 holds products and grid 1 the markets of the chosen product, as the taps below
        // assume.
        T.idleUntil("picker", () -> Views.count("GetQuDingZhiMaket") == 1 && Views.all(list, GridView.class).size() >= 2);
        // This checks an entry the account already has, then scrolls back to the top so the grids
        // are in view again before the taps.
        assertNotNull(Views.scrollTo(list, "上海 热轧板卷"));
        list.scrollToPosition(0);
        T.step();
        Views.tapCell(Views.all(list, GridView.class).get(0), "螺纹钢");
        // Each tap counts one more GetQuDingZhiMaket, so the count marks when it was answered: 2
        // after choosing 螺纹钢, 3 after adding 上海.
        T.idleUntil("markets of 螺纹钢", () -> Views.count("GetQuDingZhiMaket") == 2);
        Views.tapCell(Views.all(list, GridView.class).get(1), "上海");
        T.idleUntil("上海 added", () -> Views.count("GetQuDingZhiMaket") == 3);
        assertEquals("定制成功", ShadowToast.getTextOfLatestToast());
        // 华北 is not added by the tap; the tap opens a dialog with a grid of cities, and 天津 is
        // added only after confirmNifty.
        Views.tapCell(Views.all(list, GridView.class).get(1), "华北");
        T.idleUntil("city dialog", () -> ShadowDialog.getLatestDialog() instanceof NiftyDialogBuilder
                && ShadowDialog.getLatestDialog().isShowing());
        GridView cities = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view_5);
        T.idleUntil("cities", () -> Views.text(cities, "天津") != null);
        Views.tapCell(cities, "天津");
        confirmNifty();
        T.idleUntil("天津 added", () -> Views.count("GetQuDingZhiMaket") == 4);
        assertNotNull(Views.scrollTo(list, "上海 螺纹钢"));
        assertNotNull(Views.scrollTo(list, "天津 螺纹钢"));
        // Three entries: the one the account already had, plus 上海 and 天津 for 螺纹钢. The 上海 entry
        // added and removed through the table no longer counts.
        assertEquals(3, mine().size());
        Views.quiet();
    }

    /** With Config.CUSTOMHANGQINGCOUNT markets kept, the picker refuses an eleventh and so does the server. */
    @Test
    public void eleventhMarketIsRefused() {
        loginAs("test", "123456");
        // Nine entries for PinZhongID "1" are added. The assertion below requires the total for
        // Uid "10001" to equal Config.CUSTOMHANGQINGCOUNT.
        String[] cities = {"北京", "天津", "唐山", "杭州", "南京", "广州", "深圳", "武汉", "成都"};
        synchronized (backend) {
            for (String city : cities) {
                JsonObject m = new JsonObject();
                m.addProperty("Uid", "10001");
                m.addProperty("CityName", city);
                m.addProperty("PinZhongID", "1");
                m.addProperty("ChannelId", "1");
                m.addProperty("isImport", "0");
                backend.list("customMarkets").add(m);
            }
        }
        assertEquals(Config.CUSTOMHANGQINGCOUNT, mine().size());

        QuDingZhiInfoAndMakertActivity pick = Robolectric.buildActivity(QuDingZhiInfoAndMakertActivity.class, picker()).setup().get();
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.recyclerView);
        T.idleUntil("picker", () -> Views.count("GetQuDingZhiMaket") == 1 && Views.all(list, GridView.class).size() >= 2);
        T.step();
        Views.tapCell(Views.all(list, GridView.class).get(0), "螺纹钢");
        T.idleUntil("markets of 螺纹钢", () -> Views.count("GetQuDingZhiMaket") == 2);
        // At the limit, the picker refuses on its own: the toast appears at once and, 100 ms
        // later, still no DingZhi call is counted.
        Views.tapCell(Views.all(list, GridView.class).get(1), "上海");
        assertEquals(pick.getString(R.string.info_over_hangqing_count), ShadowToast.getTextOfLatestToast());
        T.stepFor(100);
        assertEquals(0, Views.count("DingZhi"));

        MaketListLevel3Activity table = Robolectric.buildActivity(MaketListLevel3Activity.class, PriceTableTest.shanghaiRebar()).setup().get();
        PriceTableTest.awaitRows(table);
        TextView dinzhi = (TextView) table.findViewById(R.id.dinzhi);
        // The count is taken before the click so that only a new toast ends the wait; the latest
        // toast is still the picker's refusal.
        int toasts = ShadowToast.shownToastCount();
        dinzhi.performClick();
        confirmNifty();
        T.idleUntil("refused", () -> ShadowToast.shownToastCount() > toasts);
        // The server refuses with its own message, the button keeps 定制, and the list keeps its
        // size without 上海 "1".
        assertEquals("定制行情已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals("定制", dinzhi.getText().toString());
        assertEquals(Config.CUSTOMHANGQINGCOUNT, mine().size());
        assertFalse(hasMine("上海", "1"));
    }
}
