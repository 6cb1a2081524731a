/*
 * Tests the two web pages the drawer opens in SimpleHtmlActivity, the 分享 page and the 错误反馈 page,
 * working on the system WebView held inside the X5 view. Each page's URL is compared whole against
 * the backend's base URL, the device sign and App.GUID, and for feedback also the app and system
 * versions. The page is then fetched over HTTP to find what the web view would run. The share test
 * calls the page's friendObj bridge on a separate thread and follows the sheet to 企业微信. The
 * chooser tests call WebChromeClient.onShowFileChooser and feed results back through the activity.
 */
package cn.bravidor.handinfo.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.Activity.V21.SimpleHtmlActivity;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wework.Wework;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** J41: the drawer's 分享 and 错误反馈 pages in SimpleHtmlActivity (X5 WebView stand-in). */
public class ShareFeedbackTest extends AppTestBase {

    /** 分享 → share page; its button calls friendObj.Share(link) → the share sheet with that link. */
    @Test
    public void sharePageOpensShareSheet() throws Exception {
        loginAs("test", "123456");
        // openFromDrawer also checks that the drawer asks for urlType 1 for this page.
        SimpleHtmlActivity page = openFromDrawer("分享", 1);
        assertEquals("分享", ((TextView) page.findViewById(R.id.titleName)).getText().toString());
        ShadowWebView web = shadowOf(systemWebView(page));
        String url = web.getLastLoadedUrl();
        // The whole URL is compared, so parameter order and the DEVICE and GUID values must match
        // exactly.
        assertEquals(backend.baseUrl() + "index.php?view=GetShareAppToFriendURL&mod=system&Mode=2&SignCS=" + DEVICE
                + "&Type=6&GUID=" + App.GUID, url);

        // the page as the web view gets it; its button hands the app's download link to the bridge
        Matcher share = Pattern.compile("friendObj\\.Share\\('([^']*)'\\)").matcher(fetch(url));
        // The pattern captures everything between the single quotes of the first friendObj.Share
        // call.
        assertTrue("share button on the page", share.find());
        String link = share.group(1);
        assertEquals(backend.baseUrl() + "download/handinfo-pad-2.6.0.apk", link);
        // The previous sheet is kept so the check below proves a new sheet was shown.
        OnekeyShare before = OnekeyShare.getLastShown();
        callBridge(web.getJavascriptInterface("friendObj"), "Share", link);

        // The bridge call comes from another thread, so the test polls until a shown dialog lists
        // 企业微信 instead of checking at once.
        T.idleUntil("share sheet", () -> shownDialogWith("企业微信") != null);
        OnekeyShare sheet = OnekeyShare.getLastShown();
        assertTrue(sheet != before);
        assertEquals("分享", sheet.get("title"));
        assertEquals(link, sheet.get("url"));
        // The sheet carries the page's link both as url and as titleUrl.
        assertEquals(link, sheet.get("titleUrl"));
        // the user picks 企业微信: the app's callback shares it as a web page
        Ui.clickText(shownDialogWith("企业微信").getWindow().getDecorView(), "企业微信");
        assertEquals(Wework.NAME, OnekeyShare.getLastSharedPlatform());
        assertEquals(Platform.SHARE_WEBPAGE, OnekeyShare.getLastShareParams().get("shareType"));
        assertEquals(link, OnekeyShare.getLastShareParams().get("url"));
    }

    /** 错误反馈 → feedback page; its screenshot input opens the image chooser and gets the picked image. */
    @Test
    public void feedbackPageChoosesScreenshot() throws Exception {
        loginAs("test", "123456");
        SimpleHtmlActivity page = openFromDrawer("错误反馈", 2);
        assertEquals("错误反馈", ((TextView) page.findViewById(R.id.titleName)).getText().toString());
        android.webkit.WebView system = systemWebView(page);
        String url = shadowOf(system).getLastLoadedUrl();
        // The OS parameter holds a raw space between Android and the system version.
        assertEquals(backend.baseUrl() + "index.php?view=SubmitError&mod=system&Version=2.6.0&OS=Android "
                + App.device.getSystemVersion() + "&SignCS=" + DEVICE + "&Type=6&GUID=" + App.GUID, url);
        // The space is escaped as %20 only for the HTTP fetch; the web view's URL above keeps it
        // raw.
        assertTrue("file input on the page", fetch(url.replace(" ", "%20")).contains("type=\"file\" accept=\"image/*\""));

        // the page's file input, as the web view reports it
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        WebChromeClient chrome = shadowOf(system).getWebChromeClient();
        // Calling onShowFileChooser directly acts as the page's file input; true means the client
        // takes the request and will answer through chosen::set.
        assertTrue(chrome.onShowFileChooser(system, chosen::set, null));
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        // The chooser is started for result with code 10000 and wraps an ACTION_GET_CONTENT intent
        // for openable images.
        assertEquals(10000, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent getContent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        assertEquals("image/*", getContent.getType());
        assertTrue(getContent.hasCategory(Intent.CATEGORY_OPENABLE));

        Uri image = Uri.parse("content://media/external/images/media/42");
        // A RESULT_OK result carrying the image as its data must reach the page as exactly one
        // Uri.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(1, chosen.get().length);
        assertEquals(image, chosen.get()[0]);
    }

    /** The chooser cancelled still ends the page's file request (with no file); a later result goes nowhere. */
    @Test
    public void cancelledChooserAnswersPageWithNothing() {
        // Started directly with urlType 2, the feedback page, without the drawer or a login.
        Intent intent = new Intent(app(), SimpleHtmlActivity.class).putExtra("urlType", 2);
        SimpleHtmlActivity page = Robolectric.buildActivity(SimpleHtmlActivity.class, intent).setup().get();
        android.webkit.WebView system = systemWebView(page);
        // answers counts callback calls, and chosen starts as an empty array, so a null afterwards
        // can only come from the callback.
        int[] answers = {0};
        AtomicReference<Uri[]> chosen = new AtomicReference<>(new Uri[0]);
        shadowOf(system).getWebChromeClient().onShowFileChooser(system, v -> {
            answers[0]++;
            chosen.set(v);
        }, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        // A cancel must still answer the callback, with null, so the page's file request ends.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers[0]);
        assertNull(chosen.get());
        // A second result for the same chooser reaches no callback, so the count stays at 1.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/1")));
        assertEquals(1, answers[0]);
    }

    /*********************** helpers ***********************/

    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Opens MainActivity, taps the drawer item and starts the screen it asks for. */
    private SimpleHtmlActivity openFromDrawer(String item, int urlType) {
        // Builds a new MainActivity, and the started page uses the exact intent the drawer fired;
        // a urlType of −1 here would mean the extra was missing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.clickDrawerItem(main, item);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(item + " starts a screen", started);
        assertEquals(SimpleHtmlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(urlType, started.getIntExtra("urlType", -1));
        return Robolectric.buildActivity(SimpleHtmlActivity.class, started).setup().get();
    }

    /** The dialog on screen that shows this text, or null. */
    static Dialog shownDialogWith(String text) {
        // Checks every dialog Robolectric recorded as shown, skips those no longer showing, and
        // returns the first that holds the text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Ui.find(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /** The system WebView inside the X5 stand-in of the page. */
    private static android.webkit.WebView systemWebView(Activity page) {
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.webView);
        // The X5 view's first child is taken as the android.webkit.WebView, whose shadow records
        // loads, bridges and the chrome client.
        return (android.webkit.WebView) x5.getChildAt(0);
    }

    /** GET of a page, as the web view loads it. */
    static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status but 200 fails the test; the body is read in 8 KB chunks and decoded as UTF-8.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Calls a @JavascriptInterface method the way the web view does: on its own bridge thread. */
    private static void callBridge(Object bridge, String name, String arg) throws Exception {
        Method m = bridge.getClass().getMethod(name, String.class);
        // getMethod finds only public methods, and the web view exposes only methods marked
        // @JavascriptInterface, so both are required here.
        assertNotNull(m.getAnnotation(JavascriptInterface.class));
        m.setAccessible(true);
        AtomicReference<Throwable> failed = new AtomicReference<>();
        // The call runs on a thread named JavaBridge and is joined before the test goes on;
        // anything it throws is rethrown on the test thread as an AssertionError.
        Thread t = new Thread(() -> {
            try {
                m.invoke(bridge, arg);
            } catch (Throwable e) {
                failed.set(e);
            }
        }, "JavaBridge");
        t.start();
        t.join();
        if (failed.get() != null) {
            throw new AssertionError(failed.get());
        }
    }
}
