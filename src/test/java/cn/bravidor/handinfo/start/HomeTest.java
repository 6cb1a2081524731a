package cn.bravidor.handinfo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.Activity.SearchActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.UserResult;
import cn.bravidor.handinfo.testing.T;
import cn.bravidor.handinfo.view.AdsView;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The home tab: J02 (privacy policy on first use), J13 (browse the home page), J46 (open a banner). */
public class HomeTest extends StartTestBase {

    /** J02: the privacy dialog can't be dismissed, 同意 stores the consent and the next start doesn't ask again. */
    @Test
    public void privacyDialogShowsOnceUntilAgreed() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(texts(dialog.getWindow().getDecorView(), "示例通APP隐私政策").isEmpty());
        dialog.onBackPressed();
        assertTrue("not cancelable", dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        T.step();

        assertFalse(dialog.isShowing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("share", Context.MODE_PRIVATE)
                .getBoolean("is_yinsi", false));
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        T.stepFor(300);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * J13: the banner from GetAdvList with its pictures, the eight shortcuts, the index strip from GetShpiInfo
     * and the 市场快讯 news; 热点聚焦 loads the hot list; pulling down reloads it, scrolling to the end asks for
     * the next page.
     */
    @Test
    public void homeShowsServerContentAndPagesTheFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdsView ads = main.findViewById(R.id.convenientBanner);
        T.idleUntil("the news rows", () -> shows(main, "今日上海地区螺纹钢现货价格上涨20元/吨"));
        T.idleUntil("the index strip", () -> shows(main, "145.36"));
        drawUntil(main, "the banner's picture", () -> currentPage(ads) != null && currentPage(ads).getDrawable() != null);

        assertEquals(3, ads.getAdsCount());
        assertEquals(View.VISIBLE, ads.getVisibility());
        MenuViewPager menu = main.findViewById(R.id.menuview);
        for (String name : new String[] {"价格指数", "行情地图", "价格汇总", "钢厂地图", "数据中心", "短信套餐", "期货市场", "汇率股市"}) {
            assertFalse(name, texts(menu, name).isEmpty());
        }
        TextView title = main.findViewById(R.id.zhishuTitle2);
        assertTrue(title.getText().toString(), title.getText().toString().contains("2024-05-20"));
        assertTrue(title.getText().toString().contains("4052"));
        ViewGroup strip = main.findViewById(R.id.zhishuView);
        for (String text : new String[] {"螺纹钢", "3720", "热轧板卷", "进口矿", "112.35", "焦炭", "1980"}) {
            assertFalse(text, texts(strip, text).isEmpty());
        }
        assertTrue(shows(main, "沙钢公布5月下旬建材出厂价格"));

        texts(main.getWindow().getDecorView(), "热点聚焦").get(0).performClick();
        T.idleUntil("the hot list", () -> shows(main, "5月下旬建筑钢材市场价格走势分析"));
        JsonObject hot = requests("GetHotViewList").get(0);
        assertEquals("[\"-1\"]", hot.get("ChannelIds").toString());
        assertEquals(1, hot.get("Page").getAsInt());

        RecyclerView list = main.findViewById(R.id.recyclerView);
        pullDown(list);
        T.idleUntil("the refresh", () -> requests("GetHotViewList").size() == 2);
        assertEquals(1, requests("GetHotViewList").get(1).get("Page").getAsInt());
        T.idleUntil("the refreshed list", () -> shows(main, "5月下旬建筑钢材市场价格走势分析"));

        T.idleUntil("the next page", () -> {
            swipeUp(list); // until the end of the list is on screen
            T.stepFor(300);
            return requests("GetHotViewList").size() == 3;
        });
        assertEquals(2, requests("GetHotViewList").get(2).get("Page").getAsInt());
        T.idleUntil("the end of the list", () -> ShadowToast.showedToast(main.getString(R.string.nomore)));
    }

    /** J46: tapping the banner opens the ad's page in HtmlActivity ("广告详情"), which loads it from the server. */
    @Test
    public void tappingBannerOpensItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdsView ads = main.findViewById(R.id.convenientBanner);
        drawUntil(main, "the banner", () -> ads.getAdsCount() > 0 && currentPage(ads) != null);

        currentPage(ads).performClick();

        Intent intent = nextScreen(main);
        assertEquals(HtmlActivity.class.getName(), intent.getComponent().getClassName());
        String url = backend.baseUrl() + "index.php?mod=news&action=GetNewsOrMrhqHtml&id=1007601&type=1&mode=2";
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(3, intent.getIntExtra("htmlType", 0));
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        T.stepFor(200);
        assertTrue(shows(page, "广告详情"));
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Banner links: an empty URL opens nothing; a link with SignCS sends a logged-out user to LoginActivity and
     * gives a logged-in user the page with this device's SignCS and the user's GUID filled in ("活动详情").
     */
    @Test
    public void bannerLinkRules() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdsView ads = main.findViewById(R.id.convenientBanner);
        drawUntil(main, "the banner", () -> ads.getAdsCount() == 3 && currentPage(ads) != null);
        ads.stopTurning(); // the user's finger is on the banner: it doesn't turn by itself meanwhile

        showAd(main, ads, 1); // the user swipes to the second ad (no link)
        currentPage(ads).performClick();
        assertNull(nextScreen(main));

        showAd(main, ads, 2); // the third ad: a link with SignCS and <{GUID}>
        currentPage(ads).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(main).getComponent().getClassName());

        UserResult user = loginAs("test", "123456");
        currentPage(ads).performClick();
        Intent intent = nextScreen(main);
        assertEquals(HtmlActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "index.php?mod=business&action=GetBusinessHtml&SignCS=" + DEVICE
                + "&GUID=" + user.GUID, intent.getStringExtra("url"));
        assertEquals("活动详情", intent.getStringExtra("title"));
    }

    /** The home tab's title bar (over the banner): search opens SearchActivity, the login icon LoginActivity. */
    @Test
    public void titleBarOpensSearchAndLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        T.idleUntil("the title bar over the banner", () -> main.findViewById(R.id.toolbar).isShown());
        View login = main.findViewById(R.id.title_login_logout2);
        View search = ((ViewGroup) login.getParent()).getChildAt(0);

        search.performClick();
        assertEquals(SearchActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        login.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1006, request.requestCode);
    }

    /** The user drags the list down from its top and lets go. */
    static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int i = 1; i <= 12; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, 50 + 50 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 650, 0));
    }

    /** The user swipes the list up (towards its end) and lets go. */
    static void swipeUp(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 50;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 80 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 800, 0));
    }

    /** The user swipes the banner to its ad number k (the pages repeat the ads in their order). */
    static void showAd(MainActivity main, AdsView ads, int k) {
        ViewPager pager = pager(ads);
        int item = pager.getCurrentItem() - pager.getCurrentItem() % ads.getAdsCount() + k;
        pager.setCurrentItem(item, false);
        drawUntil(main, "ad " + k, () -> pager.getCurrentItem() == item && !pager.isLayoutRequested() && currentPage(ads) != null);
    }

    static ViewPager pager(AdsView ads) {
        for (int i = 0; i < ads.getChildCount(); i++) {
            if (ads.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) ads.getChildAt(i);
            }
        }
        throw new AssertionError("no pager in the banner");
    }

    /** The banner page on screen (the pager's child at its scroll position), or null. */
    static ImageView currentPage(AdsView ads) {
        ViewPager pager = pager(ads);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && page.getWidth() > 0) {
                return (ImageView) page;
            }
        }
        return null;
    }

    static WebView findWebView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) root).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
