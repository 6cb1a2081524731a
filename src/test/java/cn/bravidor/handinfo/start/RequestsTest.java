package cn.bravidor.handinfo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.bravidor.handinfo.Activity.ShouCangActivity;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.testing.T;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens' requests through the HTTP helper: a request that fails reaches the screen's onError, and a
 * screen closed before its reply arrives gets nothing (the request is bound to the screen's lifecycle).
 */
public class RequestsTest extends StartTestBase {

    @Test
    public void failingRequestReachesOnError() {
        loginAs("test", "123456");
        ProjectConfig.BASEURL = "http://127.0.0.1:1/"; // nothing listens there

        Robolectric.buildActivity(ShouCangActivity.class).setup();

        T.idleUntil("the error toast", () -> ShadowToast.showedToast("加载失败"));
    }

    @Test
    public void closedScreenGetsNoReply() throws InterruptedException {
        loginAs("test", "123456");
        ActivityController<ShouCangActivity> screen = Robolectric.buildActivity(ShouCangActivity.class).create().start();
        long deadline = System.currentTimeMillis() + 10000;
        while (requests("GetFavoriteNewsOrHQList").isEmpty()) { // real time only: the main looper stays put
            assertTrue("the request reaches the server", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
        }
        Thread.sleep(1000); // the reply is back and waits for the main thread

        int toasts = ShadowToast.shownToastCount();
        screen.pause().stop().destroy();
        T.stepFor(500);

        assertEquals("no reply toast after the screen closed", toasts, ShadowToast.shownToastCount());
    }
}
