package cn.bravidor.handinfo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Test helpers: moving Robolectric's clock while waiting, answering permission requests, screenshots. */
public final class T {
    private T() {
    }

    /**
     * One frame: moves the clock by 16 ms and runs at most 20 due tasks of the main looper. Unlike
     * idleFor, this ends even when a view re-posts itself on every frame (ultra-ptr's scroller).
     */
    public static void step() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 20 && looper.getNextScheduledTaskTime().toMillis() <= android.os.SystemClock.uptimeMillis()
                && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Steps frames (and lets background threads run) until the condition holds; fails after 15 s real time. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step();
            sleep(2);
        }
    }

    /** Steps frames for the given span of clock time. */
    public static void stepFor(long millis) {
        for (long t = 0; t < millis; t += 16) {
            step();
            sleep(1);
        }
    }

    /**
     * Answers the pending runtime-permission request of the activity as a user who allows it.
     * Returns false when the activity has asked nothing.
     */
    public static boolean allowPermissions(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.peekNextStartedActivityForResult();
        if (request == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.intent.getAction())) {
            return false;
        }
        shadow.getNextStartedActivityForResult();
        // Robolectric also logs the request as a started activity (one with no component); it is no screen
        Intent logged = shadow.peekNextStartedActivity();
        if (logged != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(logged.getAction())) {
            shadow.getNextStartedActivity();
        }
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return true;
    }

    /** Saves a PNG of the view under target/screens/ (needs @GraphicsMode(NATIVE) for a useful picture). */
    public static File screenshot(View view, String name) {
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
