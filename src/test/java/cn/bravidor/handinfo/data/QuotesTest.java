/*
 * Exercises the futures screen and the rates-and-stocks screen against the test backend. Screens
 * are opened through the base class, and rows are found by their name text and read with row().
 * Server traffic is checked by counting and inspecting the recorded requests by their action
 * field. The futures tests cover the variety tabs, the report and commentary lists with title
 * search, the ads view and paging that stops after page ten. The rates tests rely on the screen's
 * timer, which counts real time, to show that it refreshes the table while resumed and not while
 * paused.
 */
package cn.bravidor.handinfo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.HuiLvGuShiActivity;
import cn.bravidor.handinfo.Activity.QiHuoShiChangActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.T;
import cn.bravidor.handinfo.view.AdsView;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class QuotesTest extends DataTestBase {

    /** J32: the quote table per variety, the daily reports and commentary with the title search, the ads. */
    @Test
    public void futuresTablesAndReports() {
        ActivityController<QiHuoShiChangActivity> c = open(QiHuoShiChangActivity.class, new Intent());
        QiHuoShiChangActivity activity = c.get();
        View list = activity.findViewById(R.id.recyclerView);
        // The row must read "3662 ↑12", its price and change joined by a space.
        assertEquals("3662 ↑12", row(waitText(list, "螺纹钢2410")));
        assertEquals("3688 ↑8", row(waitText(list, "螺纹钢2501")));
        // The ads view sits inside the list, so it is found by type rather than by text.
        T.idleUntil("ads", () -> first(list, AdsView.class).getAdsCount() == 1);

        // each variety tab asks again: the quotes have moved on
        ((TabLayout) list.findViewById(R.id.tab_menu_layout)).getTabAt(1).select();
        // waitText polls, so this holds only once the new tab's request has returned with its
        // quotes.
        assertEquals("3845 ↑5", row(waitText(list, "热卷2410")));
        ((TabLayout) list.findViewById(R.id.tab_menu_layout)).getTabAt(5).select();
        assertEquals("852 ↑7", row(waitText(list, "铁矿石2409")));

        tap(list, "日报");
        waitText(list, "期货日报：双焦期货减仓下行");
        // All three daily reports are listed before searching; titles counts shown texts that
        // start with "期货".
        assertEquals(3, titles(list, "期货").size());
        ((EditText) list.findViewById(R.id.search_title)).setText("双焦");
        list.findViewById(R.id.search_bar).performClick();
        T.idleUntil("search result", () -> titles(list, "期货").size() == 1);
        assertEquals("期货日报：双焦期货减仓下行", titles(list, "期货").get(0));
        // The search term must reach the server: the latest GetNewsList request carries Keyword
        // "双焦".
        assertEquals("双焦", last("GetNewsList").get("Keyword").getAsString());

        tap(list, "评述");
        // Both counts are needed: exactly two titles start with "期货" and both are commentary, so
        // no daily report remains.
        T.idleUntil("commentary", () -> titles(list, "期货").size() == 2 && titles(list, "期货评述").size() == 2);
        // Switching to commentary clears the search box.
        assertEquals("", ((EditText) list.findViewById(R.id.search_title)).getText().toString());
        assertEquals("[期货评述：成材期货短线或维持震荡, 期货评述：炉料期货上方压力较大]", titles(list, "期货").toString());

        tap(list, "炉料期货上方压力较大");
        Intent article = started(activity);
        assertEquals(HtmlActivity.class.getName(), article.getComponent().getClassName());
    }

    /** Load more asks for the next page up to page ten; after that the list says there is no more. */
    @Test
    public void atMostTenPages() {
        ActivityController<QiHuoShiChangActivity> c = open(QiHuoShiChangActivity.class, new Intent());
        RecyclerView list = c.get().findViewById(R.id.recyclerView);
        waitText(list, "螺纹钢2410");
        tap(list, "日报");
        waitText(list, "期货日报：双焦期货减仓下行");
        // Pages 2 to 10 must each send exactly one GetNewsList request with that Page number. The
        // eleventh scroll must send nothing and show the no-more toast.
        for (int page = 2; page <= 11; page++) {
            int asked = count("GetNewsList");
            list.smoothScrollBy(0, 50);
            T.stepFor(400);
            if (page <= 10) {
                // The loop variable is copied to a final local so the lambda can use it.
                final int want = page;
                T.idleUntil("page " + page, () -> count("GetNewsList") == asked + 1
                        && last("GetNewsList").get("Page").getAsInt() == want);
            } else {
                assertEquals(asked, count("GetNewsList"));
                assertEquals("已经没有更多了", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** J33: the three tables of rates and stocks, refreshed by the screen's timer while it is shown. */
    @Test
    public void ratesRefreshWhileShown() {
        ActivityController<HuiLvGuShiActivity> c = open(HuiLvGuShiActivity.class, new Intent());
        View list = c.get().findViewById(R.id.recyclerView);
        // the first table, unless the timer's first round (2 s after the screen is shown) came first
        String first = row(waitText(list, "美元/人民币")) + ", " + row(waitText(list, "欧元/人民币"));
        // Either table is accepted, because the timer's first round may already have replaced the
        // first response by the time both names show.
        assertTrue(first, first.equals("7.1062 ↑0.0017, 7.7185 ↑0.0065") || first.equals("7.1038 ↓0.0007, 7.7093 ↓0.0027"));
        T.idleUntil("refresh", () -> row(text(list, "美元/人民币")).equals("7.1038 ↓0.0007"));
        assertEquals("7.7093 ↓0.0027", row(text(list, "欧元/人民币")));
        // Two requests: the screen's first load plus one timer round.
        assertEquals(2, count("GetGcqhhlSearchList"));

        tap(list, "外汇汇率");
        assertEquals("1.0858 ↑0.0006", row(waitText(list, "欧元/美元")));
        tap(list, "全球股市");
        assertEquals("40021.07 ↑17.48", row(waitText(list, "道琼斯")));
        // text() skips views that are not shown, so after the tab switch the first table's row is
        // no longer found.
        assertNull(text(list, "美元/人民币"));
    }

    /** The timer runs only while the screen is resumed. */
    @Test
    public void noRefreshWhilePaused() {
        ActivityController<HuiLvGuShiActivity> c = open(HuiLvGuShiActivity.class, new Intent());
        waitText(c.get().findViewById(R.id.recyclerView), "美元/人民币");
        // The request count is taken only after pausing, so any request after this point could
        // only come from the timer.
        c.pause();
        int asked = count("GetGcqhhlSearchList");
        // the timer counts real time: wait past its first round
        long end = System.currentTimeMillis() + 2500;
        // 2.5 s is past the timer's first round at 2 s, so a running timer would have sent a
        // request by now.
        T.idleUntil("2.5 s", () -> System.currentTimeMillis() > end);
        assertEquals(asked, count("GetGcqhhlSearchList"));
        // The screen is resumed again so the base class's pause, stop and destroy sequence runs
        // from the usual state.
        c.resume();
    }

    /** "price change" of the quote row holding this name. */
    private static String row(TextView name) {
        // The name's parent is the row, which holds the price and change views as its children.
        View r = (View) name.getParent();
        return ((TextView) r.findViewById(R.id.qihuoprice)).getText() + " " + ((TextView) r.findViewById(R.id.qihuoaccout)).getText();
    }

    /**
     * Unlike text() in the base class, this collects every shown text that starts with part, in
     * tree order.
     */
    private static List<String> titles(View list, String part) {
        List<TextView> hits = new java.util.ArrayList<>();
        collect(list, part, hits);
        return hits.stream().map(t -> t.getText().toString()).collect(Collectors.toList());
    }

    private static void collect(View v, String part, List<TextView> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(part)) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), part, out);
            }
        }
    }

    /**
     * Depth-first, the first view of this type, or null; unlike text(), it does not check
     * visibility.
     */
    private static <V> V first(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V hit = first(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Counts the recorded requests whose action field equals action.
     */
    private int count(String action) {
        return (int) backend.received().stream().filter(p -> action.equals(p.get("action").getAsString())).count();
    }

    private JsonObject last(String action) {
        List<JsonObject> all = backend.received().stream().filter(p -> action.equals(p.get("action").getAsString()))
                .collect(Collectors.toList());
        // Fails at once if no request with this action was recorded, before get() could throw.
        assertTrue(!all.isEmpty());
        return all.get(all.size() - 1);
    }
}
