package cn.bravidor.handinfo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.bravidor.handinfo.Activity.EntryActivity;
import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the start tests: the splash run as the launcher runs it, texts on screen, started screens. */
abstract class StartTestBase extends AppTestBase {

    /**
     * Launches the splash, allows each permission it asks for, waits until it has opened the next
     * screen and fetched the constant token (the last request of its start), and opens that screen.
     */
    MainActivity startFromSplash() {
        ActivityController<EntryActivity> splash = Robolectric.buildActivity(EntryActivity.class).setup();
        EntryActivity entry = splash.get();
        Intent[] next = new Intent[1];
        T.idleUntil("the splash to open the next screen", () -> {
            T.allowPermissions(entry);
            if (next[0] == null) {
                Intent i = shadowOf(entry).peekNextStartedActivity();
                next[0] = i != null && i.getComponent() != null ? shadowOf(entry).getNextStartedActivity() : null;
            }
            return next[0] != null && !requests("GetConstToken").isEmpty() && constToken() != null;
        });
        assertTrue("the splash is left", entry.isFinishing());
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        splash.pause();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        splash.stop().destroy();
        return main;
    }

    static String constToken() {
        return (String) cn.bravidor.handinfo.tools.SharedPreferencesTools
                .newInstance(org.robolectric.RuntimeEnvironment.getApplication(), "device").getInfo("constToken");
    }

    /** The POSTs of the action the stand-in received, in order. */
    List<JsonObject> requests(String action) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : backend.received()) {
            if (action.equals(o.get("action").getAsString())) {
                out.add(o);
            }
        }
        return out;
    }

    /** The actions the stand-in received, in order. */
    List<String> actions() {
        List<String> out = new ArrayList<>();
        for (JsonObject o : backend.received()) {
            out.add(o.get("action").getAsString());
        }
        return out;
    }

    static boolean shows(Activity a, String part) {
        return !texts(a.getWindow().getDecorView(), part).isEmpty();
    }

    /** The last screen the activity started (an intent naming a component), or null. */
    static Intent nextScreen(Activity from) {
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (i.getComponent() != null) {
                return i;
            }
        }
        return null;
    }

    /**
     * Steps frames, drawing the screen in each, until the condition holds: what moves only while the screen
     * is drawn (a sliding drawer, a pager turning its page) moves on here.
     */
    static void drawUntil(Activity activity, String what, BooleanSupplier condition) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        T.idleUntil(what, () -> {
            screen.draw(canvas);
            return condition.getAsBoolean();
        });
    }
}
