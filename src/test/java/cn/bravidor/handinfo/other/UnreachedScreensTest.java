/*
 * Opens three activities, each from an explicit intent that intentFor() first checks against the
 * manifest, and lets Robolectric run them to resumed. Each screen's requests go to the stub
 * backend inherited from AppTestBase. The tests poll with T.idleUntil until the reply has been
 * shown. They then check both the last request of the expected action and what the screen lists.
 * The scanner test follows a different path: the permission request, a simulated allow, a pause
 * and resume, and the camera failure dialog that zxing shows.
 */
package cn.bravidor.handinfo.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.CustomScanActivity;
import cn.bravidor.handinfo.Activity.MaketListActivity;
import cn.bravidor.handinfo.Activity.SearchResultActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Screens no code of the app starts (jobs.md §9): declared in the manifest, each opens by its
 * intent and does its first job.
 */
public class UnreachedScreensTest extends AppTestBase {

    /** MaketListActivity lists the server's reports of the channel, variety and city it is given. */
    @Test
    public void marketListShowsReports() {
        // Every extra is a String, the ids and the "0" flag included. The title check below
        // expects the channel, variety and city names joined by spaces with 行情 appended.
        Intent intent = intentFor(MaketListActivity.class).putExtra("ChannelId", "1").putExtra("pinDaoName", "钢材")
                .putExtra("PinZhongId", "1").putExtra("pinZhongName", "螺纹钢").putExtra("Cityname", "上海")
                .putExtra("isimport", "0");
        // setup() drives the activity through create, start, resume and visible, so it has already
        // sent its request when this returns.
        MaketListActivity screen = Robolectric.buildActivity(MaketListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.maket_rv);
        // The adapter is filled only when the server's reply arrives. The extra stepping then
        // gives the rows time to be laid out before Ui.find walks them.
        T.idleUntil("reports listed", () -> list.getAdapter().getItemCount() > 0);
        T.stepFor(100);
        assertEquals("钢材 螺纹钢 上海行情", ((TextView) screen.findViewById(R.id.minTitle)).getText().toString());
        // Only the newest GetMaketList request is checked. Its CityName and PinZhongId must be the
        // values taken from the extras.
        JsonObject asked = last("GetMaketList");
        assertEquals("上海", asked.get("CityName").getAsString());
        assertEquals("1", asked.get("PinZhongId").getAsString());
        // Exactly two rows, both Shanghai rebar reports. A report of another city is not shown, so
        // the list is filtered by the city that was given.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(Ui.find(list, "12月15日上海市场螺纹钢价格行情"));
        assertNotNull(Ui.find(list, "12月14日上海市场螺纹钢价格行情"));
        assertNull(Ui.find(list, "12月15日天津市场螺纹钢价格行情"));
    }

    /** SearchResultActivity searches the title it is given among the type's items and lists the hits. */
    @Test
    public void searchResultListsHits() {
        // The query travels as a Bundle, with the title as a String and the type as an int.
        // putExtras merges it into the manifest-checked intent.
        Bundle query = new Bundle();
        query.putString("title", "快讯");
        query.putInt("type", 1);
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class,
                intentFor(SearchResultActivity.class).putExtras(query)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        T.idleUntil("results listed", () -> list.getAdapter().getItemCount() > 1);
        T.stepFor(100);
        JsonObject asked = last("GetNewsOrMrhqList");
        assertEquals("快讯", asked.get("Title").getAsString());
        // The first search asks for page 1.
        assertEquals(1, asked.get("Page").getAsInt());
        assertNotNull(Ui.find(list, "快讯：上海螺纹钢现货价格上涨20元"));
        // The zixun string is searched across the whole window, not only the result list.
        assertNotNull(Ui.find(screen.getWindow().getDecorView(), screen.getString(R.string.zixun)));
    }

    /**
     * CustomScanActivity is zxing's scanner: it asks for the camera; allowed, on a device with no camera
     * zxing reports the camera failure.
     */
    @Test
    public void scannerAsksForCameraThenReportsNone() {
        // The controller is kept, not just the activity, so the lifecycle can be driven again
        // after the permission answer.
        ActivityController<CustomScanActivity> c = Robolectric.buildActivity(CustomScanActivity.class,
                intentFor(CustomScanActivity.class)).setup();
        CustomScanActivity screen = c.get();
        // The array must match exactly, so CAMERA is the only permission asked for on start.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertTrue(T.allowPermissions(screen));
        // the permission dialog covered the screen: it pauses and resumes
        c.pause().resume();
        // The expected text is read from zxing's own resources. The wait ends as soon as a shown
        // dialog carries it.
        String failure = screen.getString(com.google.zxing.client.android.R.string.zxing_msg_camera_framework_bug);
        T.idleUntil("camera failure shown", () -> ShareFeedbackTest.shownDialogWith(failure) != null);
    }

    /** Each is declared in the manifest. */
    private static Intent intentFor(Class<? extends Activity> screen) {
        // An explicit intent for the class. If the package manager has no such component,
        // NameNotFoundException is thrown, and it is turned into an AssertionError that names the
        // class.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            // The declared entry must resolve to exactly this class name.
            assertEquals(screen.getName(), info.name);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(screen.getName() + " not in the manifest");
        }
        return intent;
    }

    /**
     * Scans the recorded requests from newest to oldest and returns the first whose action
     * matches. With requests [GetMaketList, X, GetMaketList], for example, it returns the third.
     * If no request matches, the test fails.
     */
    private JsonObject last(String action) {
        List<JsonObject> got = backend.received();
        for (int i = got.size() - 1; i >= 0; i--) {
            if (action.equals(got.get(i).get("action").getAsString())) {
                return got.get(i);
            }
        }
        throw new AssertionError("no " + action + " received");
    }
}
