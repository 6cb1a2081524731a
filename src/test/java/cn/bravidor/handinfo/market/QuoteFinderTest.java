/*
 * Drives the 行情 tab end to end under Robolectric, from choosing a channel, variety, market and
 * city down to the price table. It checks that each choice reloads the two grids, that the city
 * dialog confirms a choice, and that the report list it opens carries the chosen title and
 * request. Opening a report must then pass the city, variety id, date, news id and free flag to
 * MaketListLevel3Activity. Screen data comes from the stub backend asynchronously, so every step
 * waits with T.idleUntil before it reads the screen.
 */
package cn.bravidor.handinfo.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.Activity.MaketListLevel3Activity;
import cn.bravidor.handinfo.Activity.V21.NewMarketActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.fragment.NewHangQingFragment;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J21: the 行情 tab finds a report list by channel, variety and city; a report opens its price table. */
public class QuoteFinderTest extends AppTestBase {

    /**
     * Grids come back in tree order, and the test takes index 0 as the variety grid and index 1 as
     * the market grid, so a layout that swaps them swaps these roles.
     */
    static List<GridView> grids(View root) {
        return Views.all(root, GridView.class);
    }

    /**
     * Only a shown TextView whose text matches exactly counts, so a hidden cell reads as absent.
     */
    static boolean shows(GridView grid, String text) {
        return Views.text(grid, text) != null;
    }

    @Test
    public void channelVarietyAndCityOpenReportListAndTable() {
        // setup() runs create, start and resume, so the bottom menu exists and can take the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.buttom_menu_item3).performClick();
        // Waits for both the fragment and its view, because the transaction and the inflation
        // finish on later looper turns, and getView() is null until then.
        T.idleUntil("行情 tab", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof NewHangQingFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView() != null);
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
        // Both grids are filled from server replies, so a tap before this wait could hit an empty
        // grid.
        T.idleUntil("varieties and markets", () -> grids(tab).size() >= 2 && shows(grids(tab).get(0), "螺纹钢")
                && shows(grids(tab).get(1), "华北"));

        // 有色频道：品种换成有色的
        Views.text(tab, "有色").performClick();
        T.idleUntil("有色 varieties and cities", () -> shows(grids(tab).get(0), "电解铜") && shows(grids(tab).get(1), "广州"));
        Views.text(tab, "钢材").performClick();
        // Also requiring that 电解铜 is gone shows the variety grid was replaced, not appended to.
        T.idleUntil("钢材 varieties", () -> shows(grids(tab).get(0), "螺纹钢") && !shows(grids(tab).get(0), "电解铜"));

        // tapCell clicks the laid-out child through performItemClick, so the grid's item click
        // listener runs as it would for a finger.
        Views.tapCell(grids(tab).get(0), "螺纹钢");
        // The market request must carry PinZhongId "1", the same id later expected as pz_ids in
        // the table intent.
        T.idleUntil("markets of 螺纹钢", () -> Views.last("GetCitys1") != null && Views.last("GetCitys1").get("PinZhongId").getAsString().equals("1")
                && shows(grids(tab).get(1), "华北"));
        Views.tapCell(grids(tab).get(1), "华北");
        // The latest dialog must also be showing, since a dialog opened earlier could still be the
        // latest one recorded.
        T.idleUntil("city dialog", () -> ShadowDialog.getLatestDialog() instanceof NiftyDialogBuilder
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog cities = ShadowDialog.getLatestDialog();
        GridView cityGrid = (GridView) cities.findViewById(R.id.grid_view_5);
        T.idleUntil("cities", () -> shows(cityGrid, "天津"));
        // A city absent from the expected set must not be offered, so the dialog is not simply
        // listing every city.
        assertTrue(!shows(cityGrid, "唐山"));
        Views.tapCell(cityGrid, "天津");
        // The confirm button's id comes from the dialog library's own R class.
        cities.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();

        // Views.started drains started intents until it reaches one for NewMarketActivity,
        // skipping any others started before it.
        Intent list = Views.started(main, NewMarketActivity.class);
        assertNotNull(list);
        // The list screen is built by hand from the captured intent, because Robolectric does not
        // launch activities that code starts.
        NewMarketActivity reports = Robolectric.buildActivity(NewMarketActivity.class, list).setup().get();
        assertEquals("钢材频道 螺纹钢 天津行情", ((TextView) reports.findViewById(R.id.minTitle)).getText().toString());
        View recycler = reports.findViewById(R.id.recyclerView);
        T.idleUntil("reports", () -> Views.text(recycler, "12月15日天津市场螺纹钢价格行情") != null);
        // Views.last returns the latest GetHangQingList request the stub backend recorded, so
        // these checks see the query that filled the list.
        JsonObject asked = Views.last("GetHangQingList");
        assertEquals("1", asked.get("ChannelId").getAsString());
        assertEquals("天津", asked.get("CityName").getAsString());
        assertEquals("0", asked.get("IsImport").getAsString());

        // Views.row climbs from the title TextView to its list_item row, so the click reaches the
        // row's listener.
        Views.row(Views.text(recycler, "12月15日天津市场螺纹钢价格行情")).performClick();
        // peekNextStartedActivity leaves the intent queued, so Views.started can still consume it.
        T.idleUntil("table opened", () -> org.robolectric.Shadows.shadowOf(reports).peekNextStartedActivity() != null);
        Intent table = Views.started(reports, MaketListLevel3Activity.class);
        assertEquals("天津", table.getStringExtra("cityname"));
        assertEquals("1", table.getStringExtra("pz_ids"));
        // The date extra is a full year-month-day, although the row title shows only the month and
        // day.
        assertEquals("2026-12-15", table.getStringExtra("date"));
        assertEquals("2001503", table.getStringExtra("newsid"));
        assertEquals("1", table.getStringExtra("isFree"));
    }
}
