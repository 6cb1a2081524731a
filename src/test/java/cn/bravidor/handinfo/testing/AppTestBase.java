package cn.bravidor.handinfo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.config.ProjectConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;

/**
 * Base of the app's tests: the backend stand-in runs on 127.0.0.1 with its seed state, the app
 * points at it, and the process-wide login state starts logged out on this device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    public static final String DEVICE = "860000000000001";
    /** The certificate the installed app is signed with (a phone always has one; Robolectric none). */
    public static final Signature CERT = new Signature("3082010a0282010100c0ffee");
    protected Backend backend;

    @Before
    public void pointAppAtBackend() {
        backend = Backend.fresh();
        ProjectConfig.BASEURL = backend.baseUrl();
        ProjectConfig.ADVPICURL = backend.advPicUrl();
        installSignature();
        App.GUID = null;
        App.SIGNCS = DEVICE;
    }

    public static void installSignature() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {CERT};
    }
}
