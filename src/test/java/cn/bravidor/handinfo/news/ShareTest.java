/*
 * Checks what the app hands ShareSDK's OnekeyShare when sharing, read back from the last sheet
 * shown and the last share made. One test shares an opened article and picks 企业微信 on the sheet.
 * The other moves through MainActivity's tabs, shares a 快讯 row by tapping its date, then shares
 * the 行情地图 page.
 */
package cn.bravidor.handinfo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wework.Wework;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J17: sharing an article, a 快讯 row and a page through ShareSDK's share sheet. */
public class ShareTest extends NewsTestBase {

    @Test
    public void sharesArticleWithLinkAndLogo() {
        HtmlActivity html = openArticle("快讯：上海螺纹钢现货价格上涨20元");
        // tap lets a frame pass, so the sheet exists before it is read.
        tap(html.findViewById(R.id.ac_fenxiang));
        OnekeyShare sheet = OnekeyShare.getLastShown();
        assertEquals("快讯：上海螺纹钢现货价格上涨20元", sheet.get("title"));
        assertEquals("http://news.sample-portal.example/n1005001.html", sheet.get("url"));
        assertEquals("/sdcard/logo.png", sheet.get("imagePath"));
        // the logo App.saveImg wrote at the start, on external storage (/sdcard on a phone)
        assertTrue(new File(Environment.getExternalStorageDirectory(), "logo.png").length() > 0);
        // Picking 企业微信 on the sheet's dialog must share the article as a web page.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "企业微信");
        assertEquals(Wework.NAME, OnekeyShare.getLastSharedPlatform());
        assertEquals(Platform.SHARE_WEBPAGE, OnekeyShare.getLastShareParams().get("shareType"));
    }

    @Test
    public void sharesNewsFlashRowAndQuoteMap() {
        MainActivity main = open(MainActivity.class, new Intent());
        tapText(root(main), "资讯");
        tapText(root(main), "快讯");
        // a 快讯 row shares from its date
        tapText(root(main), "2024-05-19 15:10");
        // A row's link arrives under titleUrl, while an article's link above was read from url.
        assertEquals("快讯：全国热轧板卷社会库存环比下降", OnekeyShare.getLastShown().get("title"));
        assertEquals("http://news.sample-portal.example/n1005005.html", OnekeyShare.getLastShown().get("titleUrl"));

        tapText(root(main), "首页");
        tapText(root(main), "行情地图");
        HtmlActivity map = open(HtmlActivity.class, started(main, HtmlActivity.class));
        // The map page shares its own title and a URL that points to its market map view.
        tap(map.findViewById(R.id.ac_fenxiang));
        assertEquals("行情地图", OnekeyShare.getLastShown().get("title"));
        assertTrue(String.valueOf(OnekeyShare.getLastShown().get("url")).contains("marketmap.php?view=wapmarketmap"));
    }
}
