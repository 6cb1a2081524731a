/*
 * Checks the 商务 tab's WebView before and after logging in from that tab. Logged out, the page
 * shows the public hotline and no greeting, and each tel: link it hands to the WebViewClient
 * starts ACTION_CALL once the call permission has been granted. The login button starts an
 * activity for result with request code 6001. Result 1 must replace the WebView with a new one
 * whose URL carries App.GUID and whose page greets the user's company.
 */
package cn.bravidor.handinfo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.T;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** J42: the business tab, reloaded with the user's GUID after logging in there. */
public class BusinessTest extends NewsTestBase {

    @Test
    public void businessPageThenLoginThere() {
        MainActivity main = open(MainActivity.class, new Intent());
        tapText(root(main), "商务");
        // The business WebView appears asynchronously after the tab switch, so the wait must come
        // before the cast.
        T.idleUntil("business page", () -> main.findViewById(R.id.business_webview) != null);
        WebView web = (WebView) main.findViewById(R.id.business_webview);
        String page = page(web);
        // The anonymous page must have no greeting.
        assertTrue(page, page.contains("广告投放") && page.contains("商务热线：") && !page.contains("您好"));

        // links on the page are treated as phone numbers; the first asks for the call permission
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008000000");
        // The first tel: link raises a permission request, and the call intent follows only once
        // it is granted.
        assertTrue(T.allowPermissions(main));
        assertEquals(Intent.ACTION_CALL, shadowOf(main).getNextStartedActivity().getAction());
        // Once permission is held, a second link goes straight to ACTION_CALL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008000000");
        assertEquals(Intent.ACTION_CALL, shadowOf(main).getNextStartedActivity().getAction());

        tap(main.findViewById(R.id.title_login_logout));
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(6001, login.requestCode);
        loginAs("test", "123456");
        // Result code 1 is fed to the activity as though the login screen returned, after loginAs
        // has already logged the user in.
        shadowOf(main).receiveResult(login.intent, 1, new Intent());
        // Comparing by reference proves the WebView was recreated, and the GUID check proves the
        // reload used the logged-in user.
        T.idleUntil("page again", () -> main.findViewById(R.id.business_webview) != web
                && String.valueOf(shadowOf((WebView) main.findViewById(R.id.business_webview)).getLastLoadedUrl()).contains(
                "GUID=" + cn.bravidor.handinfo.App.GUID));
        String mine = page((WebView) main.findViewById(R.id.business_webview));
        assertTrue(mine, mine.contains("上海示例钢铁贸易有限公司，您好") && mine.contains("13900000001"));
        // The personal page replaces the hotline with the user's own details.
        assertFalse(mine.contains("商务热线："));
    }
}
