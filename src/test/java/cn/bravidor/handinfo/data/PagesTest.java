/*
 * Checks that the price-index screen and two home shortcuts load the expected server pages. Each
 * test opens a screen and reads the URL its WebView last loaded from the Robolectric shadow. It
 * asserts the query parameters, then fetches that URL itself and looks for fixed rows in the
 * returned HTML. The shortcut test taps texts on the main screen and opens each recorded intent as
 * its own HtmlActivity, because Robolectric records a started screen without launching it.
 */
package cn.bravidor.handinfo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.JiaGeZhiShuActivity;
import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.T;

import org.junit.Test;

public class PagesTest extends DataTestBase {

    /** J29: ten tabs, each the index page of its IndexCode with that index's latest point. */
    @Test
    public void tenIndexPages() {
        JiaGeZhiShuActivity shpi = open(JiaGeZhiShuActivity.class, new Intent()).get();
        TabLayout tabs = shpi.findViewById(R.id.tab_menu_layout);
        // The test relies on getItem(i) giving the fragment shown for tab i, since it reads that
        // fragment's view and WebView.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) shpi.findViewById(R.id.viewpager)).getAdapter();
        assertEquals(10, tabs.getTabCount());
        // latest[i] is the last point expected for IndexCode i + 1; for example, tab 0 asks for
        // IndexCode=1 and must show "145.36 ↑0.5".
        String[] latest = {"145.36 ↑0.5", "118.40 ↓0.62", "133.05 ↑0.65", "101.37 -", "161.20 ↑0.65",
                "128.15 ↓0.75", "97.42 ↑0.62", "173.08 ↑1.42", "87.95 ↓0.17", "112.74 ↑0.44"};
        for (int i = 0; i < 10; i++) {
            // Selecting a tab and then stepping 100 ms lets the pager switch and the page's
            // WebView start its load before the URL is read.
            tabs.getTabAt(i).select();
            T.stepFor(100);
            String name = tabs.getTabAt(i).getText().toString();
            Fragment page = pages.getItem(i);
            String url = shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl();
            // IndexCode is one-based, so tab i must request IndexCode i + 1.
            assertTrue(url, url.contains("mod=shpi&SignCS=" + DEVICE + "&action=GetShpiHtml&IndexCode=" + (i + 1)));
            String html = fetch(url);
            // The heading is built from the tab's own label, so each page must match the tab that
            // loaded it.
            assertTrue(html, html.contains("<h3>" + name + "价格指数</h3>"));
            assertTrue(html, html.contains(name + "指数 " + latest[i] + "</p>"));
        }
    }

    /** J30: the home shortcuts 行情地图 (htmlType 5) and 数据中心 (htmlType 4) open their pages. */
    @Test
    public void quoteMapAndDataCentre() {
        MainActivity main = open(MainActivity.class, new Intent()).get();
        tap(root(main), "行情地图");
        Intent map = started(main);
        // The default of 0 makes a missing htmlType extra fail here rather than later.
        assertEquals(5, map.getIntExtra("htmlType", 0));
        HtmlActivity mapPage = open(HtmlActivity.class, map).get();
        T.step();
        String url = shadowOf((WebView) mapPage.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("mod=marketmap&action=GetHangQingMapHtml"));
        String html = fetch(url);
        assertTrue(html, html.contains("<tr><td>上海</td><td>3730</td><td>↑20</td></tr>"));
        assertTrue(html, html.contains("<tr><td>北京</td><td>3670</td><td>↓20</td></tr>"));

        // The main screen is still open, so it is tapped again; started() takes the next recorded
        // intent, so this is the second shortcut's intent, not the first one's.
        tap(root(main), "数据中心");
        Intent data = started(main);
        assertEquals(4, data.getIntExtra("htmlType", 0));
        HtmlActivity dataPage = open(HtmlActivity.class, data).get();
        T.step();
        url = shadowOf((WebView) dataPage.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("mod=marketdata&action=GetDataHtml"));
        html = fetch(url);
        assertTrue(html, html.contains("<tr><td>全国粗钢产量</td><td>2024-04</td><td>8594万吨</td><td>-2.64%</td><td>-7.23%</td></tr>"));
    }
}
