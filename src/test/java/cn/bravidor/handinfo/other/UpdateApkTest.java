/*
 * Follows the app's update flow against the stub backend. offer() edits the server's "versions"
 * entry to decide which version is offered. The "lastupdata_date" value in the phoneInfo
 * preferences decides whether MainActivity checks by itself when it opens. archive() fixes where
 * the download lands and what the shadow package manager reports when that file is parsed, so each
 * test picks the signature the app sees. The tests then read dialogs, the download's progress
 * dialog, toasts and started activities, from the offer through to the installer intent.
 */
package cn.bravidor.handinfo.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.os.Environment;

import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;
import cn.bravidor.handinfo.tools.SharedPreferencesTools;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.OtherActions;

/** J43 / B5: the update check (drawer 检测更新 and the daily check on opening), download and install. */
public class UpdateApkTest extends AppTestBase {
    /**
     * The toast text the check shows when the offered version is not newer than the installed one.
     */
    private static final String LATEST = "当前已是最新版本";

    /**
     * Runs before every test. It marks external storage as mounted, because updata.apk is placed
     * there.
     */
    @Before
    public void phoneWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** 检测更新 with the server's version the installed one: "already the latest". */
    @Test
    public void drawerCheckSaysLatest() {
        // Today's date is stored first, so MainActivity skips its own check when it opens. Any
        // DetectionUpdates request counted afterwards can then only come from the drawer item.
        checkedToday();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        T.stepFor(200);
        assertEquals("the day's check is done already", 0, count("DetectionUpdates"));

        Ui.clickDrawerItem(main, "检测更新");
        T.idleUntil("toast", () -> LATEST.equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one request, sent by the drawer tap.
        assertEquals(1, count("DetectionUpdates"));
        // No offer dialog with a 确定 button appears when the versions are equal.
        assertNull(Dialogs.with("确定"));
    }

    /**
     * A newer version on the server: the day's first opening offers it; 确定 downloads the package
     * (with progress) and, signed like the installed app, hands it to the installer through the
     * FileProvider.
     */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // 2.7.0 is offered while 2.6.0 is installed. checkedToday() is not called, so opening
        // MainActivity runs the day's check by itself.
        offer("2.7.0");
        // The package is reported as signed with CERT. The test treats CERT as the installed app's
        // signer.
        File apk = archive(CERT, OtherActions.PACKAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        T.idleUntil("upgrade dialog", () -> Dialogs.with("确定") != null);
        assertNotNull(Dialogs.with("当前版本:2.6.0,最新版本:2.7.0是否下载新版本"));
        // The day's check has stored today's date under the same key that checkedToday() writes.
        assertEquals(today(), SharedPreferencesTools.newInstance(main, "phoneInfo").getInfo("lastupdata_date"));
        Ui.clickText(Dialogs.with("确定").getWindow().getDecorView(), "确定");

        // Request spinners (LoadingDialog) are skipped, so this is the download's own progress
        // dialog.
        ProgressDialog progress = Dialogs.progress();
        assertNotNull("download progress shown", progress);
        Intent install = waitForInstaller(main);
        byte[] served = OtherActions.apk("2.7.0");
        // Both max and progress equal the number of bytes served. A package of N bytes ends with
        // max N and progress N, so the bar was sized to the full download and reached its end.
        assertEquals(served.length, progress.getMax());
        assertEquals(served.length, progress.getProgress());
        T.idleUntil("progress closed", () -> !progress.isShowing());

        // The installer is started through a VIEW intent with the package-archive MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        // The URI is a content URI under the app's FileProvider authority. The read-grant flag
        // lets the installer open it. NEW_TASK is set as well.
        assertEquals("cn.bravidor.handinfo.fileProvider", uri.getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the installer finds the downloaded package through the app's FileProvider
        try (Cursor c = main.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The display name and size match the downloaded file and the served length.
            assertEquals("updata.apk", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(served.length, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        // The file on disk holds exactly the served bytes.
        assertArrayEquals(served, read(new java.io.FileInputStream(apk)));
    }

    /** A package signed by someone else is downloaded but never handed to the installer. */
    @Test
    public void packageSignedByOthersIsRefused() throws Exception {
        offer("2.7.0");
        // A signature that differs from CERT; everything else matches the install test.
        File apk = archive(new Signature("3082010a0282010100badbad"), OtherActions.PACKAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        T.idleUntil("upgrade dialog", () -> Dialogs.with("确定") != null);
        Ui.clickText(Dialogs.with("确定").getWindow().getDecorView(), "确定");
        ProgressDialog progress = Dialogs.progress();
        T.idleUntil("download ended", () -> !progress.isShowing());
        // A non-empty file proves that the download itself happened, so only the hand-off to the
        // installer is withheld.
        assertTrue("downloaded", apk.length() > 0);
        // installerStarted() consumes every started activity and finds no VIEW intent among them.
        assertNull(installerStarted(main));
    }

    /**
     * Versions compare part by part as numbers, missing parts as 0: 2.6 is the installed 2.6.0,
     * 2.10 is newer than 2.6.0; 取消 closes the offer without a download.
     */
    @Test
    public void versionsCompareByNumberAndCancelDownloadsNothing() {
        // The opening check is suppressed, so each DetectionUpdates here comes from a drawer tap.
        checkedToday();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server's version is read again at every check, so changing it after opening takes
        // effect on the next tap.
        offer("2.6");
        Ui.clickDrawerItem(main, "检测更新");
        // "2.6" counts as equal to the installed 2.6.0, because the missing third part counts as
        // 0.
        T.idleUntil("toast", () -> LATEST.equals(ShadowToast.getTextOfLatestToast()));

        // "2.10" against "2.6.0": 2 equals 2, then 10 is greater than 6 as numbers, so it is
        // newer. A text comparison would rank "10" below "6".
        offer("2.10");
        Ui.clickDrawerItem(main, "检测更新");
        T.idleUntil("upgrade dialog", () -> Dialogs.with("确定") != null);
        Dialog offer = Dialogs.with("确定");
        // The offer shows the server's version exactly as given ("2.10"), with no padding.
        assertNotNull(Dialogs.with("当前版本:2.6.0,最新版本:2.10是否下载新版本"));
        Ui.clickText(offer.getWindow().getDecorView(), "取消");
        T.stepFor(100);
        assertFalse(offer.isShowing());
        // Cancelling starts no download: there is no progress dialog and no updata.apk.
        assertNull(Dialogs.progress());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "updata.apk").exists());
    }

    /*********************** helpers ***********************/

    /** The server offers this version of the pad app (Type 2), with its package under download/. */
    private void offer(String version) {
        // The state is edited while holding the backend's monitor, the same lock as any code that
        // synchronizes on backend.
        synchronized (backend) {
            // Entry "2" of the versions table belongs to the pad app.
            JsonObject v = backend.state().getAsJsonObject("versions").getAsJsonObject("2");
            v.addProperty("VersionLast", version);
            // The URL keeps the {BASE} token as written. offer("2.7.0"), for example, names
            // download/handinfo-pad-2.7.0.apk.
            v.addProperty("VersionUrl", "{BASE}download/handinfo-pad-" + version + ".apk");
        }
    }

    /** MainActivity's day check has run today already. */
    private static void checkedToday() {
        // saveInfo takes the value first and then the key.
        SharedPreferencesTools.newInstance(RuntimeEnvironment.getApplication(), "phoneInfo").saveInfo(today(), "lastupdata_date");
    }

    private static String today() {
        // Uses the default time zone's calendar day, in the same yyyy-MM-dd form the app stored in
        // the install test.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * The download's place (external storage, updata.apk) and what the phone's package parser reports
     * for the package that lands there: the app's package at the new version, signed with this
     * certificate.
     */
    private static File archive(Signature signedWith, String packageName) {
        // The fixed place the app downloads to. The file does not need to exist yet.
        File apk = new File(Environment.getExternalStorageDirectory(), "updata.apk");
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The reported version is always 2.7.0, whatever offer() was given.
        info.versionName = "2.7.0";
        info.signatures = new Signature[] {signedWith};
        Context app = RuntimeEnvironment.getApplication();
        // Registers the parse result for this path, so whatever the app later writes there is
        // reported with this package name and signature.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        return apk;
    }

    /**
     * Counts the matching requests among everything the backend has received so far.
     */
    private int count(String action) {
        int n = 0;
        for (JsonObject o : backend.received()) {
            n += action.equals(o.get("action").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static Intent waitForInstaller(Activity main) {
        // A one-element array, because the lambda cannot assign a local variable. It keeps the
        // intent found on the poll that succeeded.
        Intent[] found = {null};
        // Each poll consumes the started activities, so the found intent has to be kept here; a
        // second lookup would not see it.
        T.idleUntil("installer started", () -> (found[0] = installerStarted(main)) != null);
        return found[0];
    }

    private static Intent installerStarted(Activity main) {
        Intent i;
        // getNextStartedActivity removes each intent it returns. Non-VIEW intents are dropped
        // along the way, and null ends the loop.
        while ((i = shadowOf(main).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws Exception {
        // The stream is closed by try-with-resources once it is read to the end.
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end. With an 8192-byte buffer it never returns 0, so the loop
            // runs until end of stream.
            while ((n = s.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Dialogs on screen. */
    static final class Dialogs {
        static Dialog with(String text) {
            return ShareFeedbackTest.shownDialogWith(text);
        }

        static ProgressDialog progress() {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Returns the first matching dialog in shown order, skipping LoadingDialog.
                if (d instanceof ProgressDialog && !(d instanceof cn.bravidor.handinfo.view.LoadingDialog)) {
                    return (ProgressDialog) d;
                }
            }
            return null;
        }
    }
}
