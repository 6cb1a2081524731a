package cn.bravidor.handinfo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.bravidor.handinfo.Activity.EntryActivity;
import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {
    @Test
    public void splashOpensMain() {
        ActivityController<EntryActivity> c = Robolectric.buildActivity(EntryActivity.class).setup();
        EntryActivity entry = c.get();
        T.idleUntil("permission asked", () -> T.allowPermissions(entry));
        T.idleUntil("second permission asked", () -> T.allowPermissions(entry));
        T.idleUntil("main started", () -> shadowOf(entry).peekNextStartedActivity() != null);
        assertTrue(shadowOf(entry).getNextStartedActivity().getComponent().getClassName().endsWith("MainActivity"));
    }
}
