package cn.bravidor.handinfo.data;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the data tests: shown texts, taps on them, started screens, the pages WebViews load. */
abstract class DataTestBase extends AppTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the screen with this intent as the system does; it is closed after the test. */
    <A extends Activity> ActivityController<A> open(Class<A> screen, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c;
    }

    /** Screens subscribe to the app-wide RxBus and some run timers: each one opened is closed. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the test
            }
        }
    }

    /** The first shown TextView under root whose text contains part, or null. */
    static TextView text(View root, String part) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView hit = text(((ViewGroup) root).getChildAt(i), part);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits until a text containing part is shown under root and returns it. */
    static TextView waitText(View root, String part) {
        T.idleUntil("text " + part, () -> text(root, part) != null);
        return text(root, part);
    }

    /** Waits for the text, then taps the clickable view that holds it. */
    static void tap(View root, String part) {
        View v = waitText(root, part);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        T.step();
    }

    /** Waits until the activity has started another screen and returns its intent. */
    static Intent started(Activity from) {
        T.idleUntil("a screen started from " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Opens the main screen's side drawer, taps the item with this title and returns the screen it starts. */
    static Intent fromDrawer(MainActivity main, String title) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        T.stepFor(400);
        tap(main.findViewById(R.id.navigation_view), title);
        return started(main);
    }

    /** The page at url, as the WebView would get it. */
    static String fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError("cannot load " + url, e);
        }
    }
}
