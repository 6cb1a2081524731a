package cn.bravidor.handinfo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;

import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/**
 * The start (README: mvn -B test -Pstart): runs the app in Robolectric as a phone would. It starts the
 * backend stand-in on 127.0.0.1, points the app at it, launches the activity the manifest names for
 * MAIN/LAUNCHER (with the manifest's application), allows each permission the app asks for, lets the
 * splash run on to the screen it opens, answers the first-use privacy dialog with 同意, and saves a PNG
 * of each screen under target/screens/. Nothing of the app is called directly: only the phone's side
 * (IMEI, signing certificate, the launcher, the user's taps) is played here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String baseUrl = Backend.start();
        Backend backend = Backend.get();
        try {
            ProjectConfig.BASEURL = baseUrl;
            ProjectConfig.ADVPICURL = backend.advPicUrl();
            say("backend stand-in on " + baseUrl);

            // the phone: its IMEI and the app's signing certificate
            Application app = RuntimeEnvironment.getApplication();
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(AppTestBase.DEVICE);
            AppTestBase.installSignature();

            // the launcher: the activity of the manifest's MAIN/LAUNCHER intent filter
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new AssertionError("the manifest names no MAIN/LAUNCHER activity");
            }
            say("application " + app.getClass().getName() + ", launcher " + launch.getComponent().getClassName());
            ActivityController<? extends Activity> splash = Robolectric.buildActivity(activityClass(launch), launch).setup();
            Activity entry = splash.get();

            // the user allows every permission asked; the splash then fades in and opens the next screen
            Intent[] next = new Intent[1];
            T.idleUntil("the splash to open the next screen", () -> {
                if (T.allowPermissions(entry)) {
                    say("permission allowed");
                }
                next[0] = shadowOf(entry).peekNextStartedActivity();
                // a permission request that a permission's answer has just led to is answered next round
                return next[0] != null && next[0].getComponent() != null;
            });
            shadowOf(entry).getNextStartedActivity();
            say("splash saved to " + T.screenshot(entry.getWindow().getDecorView(), "1-splash"));

            splash.pause();
            ActivityController<? extends Activity> main = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup();
            if (entry.isFinishing()) {
                splash.stop().destroy();
            }
            say("reached " + main.get().getClass().getName());

            // the home tab asks the server for its ads, index strip and news
            T.idleUntil("the home tab's requests", () -> {
                Set<String> asked = new HashSet<>();
                for (JsonObject p : backend.received()) {
                    asked.add(Backend.text(p, "action"));
                }
                return asked.contains("GetAdvList") && asked.contains("GetShpiInfo") && asked.contains("GetNewsList");
            });
            T.stepFor(1500);

            // first use: the privacy dialog; the user agrees
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                say("dialog saved to " + T.screenshot(dialog.getWindow().getDecorView(), "2-privacy-dialog"));
                if (dialog instanceof AlertDialog) {
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    say("privacy policy: 同意");
                }
                T.stepFor(500);
            }
            say("home tab saved to " + T.screenshot(main.get().getWindow().getDecorView(), "3-home"));
            for (JsonObject p : backend.received()) {
                say("server got " + p);
            }
        } finally {
            Backend.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
