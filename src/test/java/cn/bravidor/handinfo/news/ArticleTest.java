/*
 * Exercises HtmlActivity as it is reached from the home feed and from the news tab, using the
 * NewsTestBase helpers. It covers the page's header and body, back-key history handling, and the
 * per-channel and per-column news and ad requests. It also checks the logged-out teaser of a paid
 * item and its login link, paging in steps of one hundred, and pull-to-refresh. Text zoom must
 * also be kept in shared preferences and applied to the next article.
 */
package cn.bravidor.handinfo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.T;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;
import cn.bravidor.handinfo.view.AdsView;
import cn.bravidor.handinfo.view.MyRecycleView;

import com.google.gson.JsonObject;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** J14 (article page) from the home feed and J19 (news tab). */
public class ArticleTest extends NewsTestBase {

    @Test
    public void opensArticleFromHomeFeed() {
        MainActivity main = open(MainActivity.class, new Intent());
        tapRow(root(main), "今日上海地区螺纹钢现货价格上涨20元");
        // started picks the HtmlActivity intent produced by the row tap, and open builds the
        // article screen from it.
        HtmlActivity html = open(HtmlActivity.class, started(main, HtmlActivity.class));
        assertShown(root(html), "快讯：上海螺纹钢现货价格上涨20元");
        assertShown(root(html), "2024-05-20 10:15");
        assertEquals(View.VISIBLE, html.findViewById(R.id.ll_pinglun).getVisibility());
        WebView web = (WebView) html.findViewById(R.id.webView);
        // The page HTML is passed as the assertion message, so a failure prints the whole page.
        String page = page(web);
        assertTrue(page, page.contains("HRB400E 20mm主流成交价3720元/吨"));
        // MIXED_CONTENT_NEVER_ALLOW blocks loading plain http resources into a secure page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // one back press goes back one page; the next one leaves
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        // Two history entries give the WebView somewhere to go back to, so the first back press
        // must navigate instead of finishing.
        shadowOf(web).pushEntryToHistory("about:blank");
        backKey(web);
        // Exactly one goBack call is expected, and the activity must stay open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(html.isFinishing());
        backKey(web);
        assertTrue(html.isFinishing());

        // a page opened without a type, as the news tab opens one after its login, closes cleanly
        Robolectric.buildActivity(HtmlActivity.class, new Intent().putExtra("url", backend.baseUrl() + "index.php?mod=news&id=1")
                .putExtra("needPay", "1")).setup().pause().stop().destroy();
    }

    /** A back key pressed and let go on the page (the shadowed WebView hands keys to no listener itself). */
    private static void backKey(View v) {
        // The key listener is read from View's private mListenerInfo field, so this depends on
        // those framework field names staying the same.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(v, "mListenerInfo"), "mOnKeyListener");
        // Both the down and the up event are sent, so a handler that reacts on either one sees a
        // complete press.
        keys.onKey(v, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keys.onKey(v, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void newsTabListsChannelColumnAndOpensPaidArticleAsTeaser() {
        MainActivity main = open(MainActivity.class, new Intent());
        tapText(root(main), "资讯");
        // 钢材 聚焦: the channel's most read
        row(root(main), "本周全国主要城市钢材库存统计");
        tapText(root(main), "炉料");
        tapText(root(main), "快讯");
        // Opening this item from the 炉料 快讯 column is what makes the checks below refer to that
        // column.
        tapRow(root(main), "青岛港61.5%PB粉现货报价862元/湿吨");
        JsonObject asked = lastRequest("GetNewsList");
        // ChannelColumnIds is compared as JSON text, so the key spelling, order and quoting of
        // each channel and column pair matter.
        assertTrue(asked.toString(), asked.get("ChannelColumnIds").toString().contains("{\"Channelid\":\"04\",\"Columnid\":\"053\"}"));
        // The ad request made for this tab must carry MainMenuId "2", and the banner must have
        // received ads.
        assertEquals("2", lastRequest("GetAdvList").get("MainMenuId").getAsString());
        assertTrue(((AdsView) root(main).findViewById(R.id.convenientBanner)).getAdsCount() > 0);

        // a paid item, logged out: the opening only and a link to log in
        HtmlActivity html = open(HtmlActivity.class, started(main, HtmlActivity.class));
        assertShown(root(html), "快讯：青岛港PB粉报价小幅回落");
        // The collect icon is hidden while logged out.
        assertEquals(View.GONE, html.findViewById(R.id.iv_shoucang).getVisibility());
        WebView web = (WebView) html.findViewById(R.id.webView);
        String page = page(web);
        // The teaser must show the login prompt and must not contain text from deeper in the full
        // article.
        assertTrue(page, page.contains("登录后查看全文") && !page.contains("钢厂询盘积极性一般"));
        // Feeding the load-more link straight to the WebViewClient stands in for tapping it inside
        // the page, and the LoginActivity intent is drained next.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://mobileapp.example/v1.4/dianjiloadmore");
        started(html, LoginActivity.class);

        // 特钢 资源 asks for its own column
        tapText(root(main), "特钢");
        tapText(root(main), "资源");
        // The request is sent asynchronously, so this waits until the latest GetNewsList names
        // channel 12 and column 239.
        T.idleUntil("资源 asked", () -> lastRequest("GetNewsList").get("ChannelColumnIds").toString().contains("{\"Channelid\":\"12\",\"Columnid\":\"239\"}"));

        // 海外: one entry names four channels; an item of any of them is listed
        tapText(root(main), "海外");
        tapText(root(main), "国际行情");
        // The 国际行情 entry covers four channels, and the item shown belongs to one of them.
        row(root(main), "国际行情：东南亚热卷进口报价小幅上调");
    }

    @Test
    public void newsTabPagesByHundred() {
        // Seeding 130 items is more than one page of 100, so reaching them all forces a second
        // page request.
        for (int i = 1; i <= 130; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("newsid", String.valueOf(1900000 + i));
            n.addProperty("type", "1");
            n.addProperty("Channelid", "02");
            n.addProperty("Columnid", "053");
            n.addProperty("isfreeForShow", "0");
            n.addProperty("ntitle", "快讯：第" + i + "条");
            // Hour and minute come from i, so each item has its own time: i = 75 gives "01:15",
            // and i = 1 gives the earliest, "00:01".
            n.addProperty("ndate", String.format("2023-01-01 %02d:%02d", i / 60, i % 60));
            n.addProperty("ncontent", "分页第" + i + "条");
            backend.list("news").add(n);
        }
        MainActivity main = open(MainActivity.class, new Intent());
        tapText(root(main), "资讯");
        tapText(root(main), "快讯");
        MyRecycleView list = (MyRecycleView) main.findViewById(R.id.recyclerView);
        // Waits until the first page has arrived, and that first request must ask for Page 1.
        T.idleUntil("first page", () -> list.getAdapter().getItemCount() > 100);
        assertEquals(1, lastRequest("GetNewsList").get("Page").getAsInt());
        // Scrolling to the last item is what triggers loading more, so the next request must ask
        // for Page 2.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        T.idleUntil("second page asked", () -> lastRequest("GetNewsList").get("Page").getAsInt() == 2);
        T.idleUntil("second page added", () -> list.getAdapter().getItemCount() > 133);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // The earliest seeded item must be reachable once the second page has been appended.
        row(root(main), "分页第1条");
    }

    @Test
    public void pullReloadsPageAndFontSizeIsKept() {
        HtmlActivity html = openArticle("快讯：焦炭第一轮提涨落地");
        WebView web = (WebView) html.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // Loading a blank page first lets the reload be told apart by the last loaded URL.
        web.loadUrl("about:blank");
        PtrFrameLayout ptr = (PtrFrameLayout) html.findViewById(R.id.fragment_rotate_header_with_text_view_frame);
        pull(ptr);
        T.idleUntil("reloaded", () -> url.equals(shadowOf(web).getLastLoadedUrl()));
        // The header keeps refreshing until the page reports 100 percent progress, which the
        // chrome client is fed next.
        assertTrue(ptr.isRefreshing());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // Stepping 1500 ms lets the refresh header finish closing before the check.
        T.stepFor(1500);
        assertFalse(ptr.isRefreshing());

        tap(html.findViewById(R.id.btnFD));
        tap(html.findViewById(R.id.btnFD));
        // Two taps take the zoom from 100 to 120, so each step is 10.
        assertEquals(120, web.getSettings().getTextZoom());
        // The zoom is stored as "fongSize" in the "phoneInfo" preferences, and the second article
        // reads it back.
        assertEquals(120, SharedPreferencesTools.newInstance(html, "phoneInfo").getInfo("fongSize"));
        HtmlActivity again = openArticle("快讯：焦炭第一轮提涨落地");
        WebView web2 = (WebView) again.findViewById(R.id.webView);
        assertEquals(120, web2.getSettings().getTextZoom());
        tap(again.findViewById(R.id.btnSX));
        tap(again.findViewById(R.id.btnSX));
        tap(again.findViewById(R.id.btnSX));
        // Three shrink taps from 120 go 110, then 100, and the third is refused at the minimum,
        // which shows the toast below.
        assertEquals(100, web2.getSettings().getTextZoom());
        waitToast("字体已经最小了,不能再缩小了");
    }

    /** A finger drags the page down by a third of the screen and lets go. */
    private static void pull(View v) {
        // Every event in the gesture shares downTime t, as MotionEvent requires for one gesture
        // stream.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Twenty moves of 20 px take the finger from y 120 to 500, with a frame step before each
        // so the layout can follow the drag.
        for (int y = 120; y <= 500; y += 20) {
            T.step();
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Lifting at y 500 ends a 400 px drag from the down point at 100, which releases the pull.
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 500, 0));
    }
}
