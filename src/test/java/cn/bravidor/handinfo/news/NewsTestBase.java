package cn.bravidor.handinfo.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.bravidor.handinfo.Activity.HtmlActivity;
import cn.bravidor.handinfo.Activity.V21.NewSearchResultActivity;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the news tests: rows found by their text, screens the app starts, the pages its WebViews load. */
abstract class NewsTestBase extends AppTestBase {

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void assertShown(View root, String part) {
        assertFalse("not shown: " + part, texts(root, part).isEmpty());
    }

    /** Waits for a row showing part under root: the clickable view holding the text, where there is one. */
    static View row(View root, String part) {
        T.idleUntil("row " + part, () -> !texts(root, part).isEmpty());
        return clickable(texts(root, part).get(0));
    }

    /** A tap, then a frame (ButterKnife's click handlers take one tap a frame). */
    static void tap(View v) {
        v.performClick();
        T.step();
    }

    static void tapRow(View root, String part) {
        row(root, part).performClick();
    }

    /** Taps the view whose whole text is text (a tab, a menu item). */
    static void tapText(View root, String text) {
        T.idleUntil("text " + text, () -> texts(root, text).stream().anyMatch(t -> t.getText().toString().equals(text)));
        clickable(texts(root, text).stream().filter(t -> t.getText().toString().equals(text)).findFirst().get()).performClick();
        T.step();
    }

    /** The view or the nearest clickable view holding it (the view itself when none is). */
    private static View clickable(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) {
                return p;
            }
        }
        return v;
    }

    static <A extends Activity> A open(Class<A> cls, Intent intent) {
        A a = Robolectric.buildActivity(cls, intent).setup().get();
        T.step();
        return a;
    }

    /** An article opened the way the search screen opens it (J20 → J14): the item titled title. */
    static HtmlActivity openArticle(String title) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putInt("type", 1);
        NewSearchResultActivity s = open(NewSearchResultActivity.class, new Intent().putExtras(extras));
        tapRow(root(s), title);
        return open(HtmlActivity.class, started(s, HtmlActivity.class));
    }

    /** Waits for a dialog showing part and returns it. */
    static Dialog dialog(String part) {
        T.idleUntil("dialog " + part, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), part).isEmpty());
        return ShadowDialog.getLatestDialog();
    }

    static void waitToast(String text) {
        T.idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The page the WebView loaded last, fetched from the stand-in. */
    static String page(WebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertNotNull("nothing loaded", url);
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The last POST of the action the stand-in received. */
    JsonObject lastRequest(String action) {
        JsonObject last = null;
        for (JsonObject o : backend.received()) {
            last = action.equals(o.get("action").getAsString()) ? o : last;
        }
        assertNotNull(action + " not received", last);
        return last;
    }

}
