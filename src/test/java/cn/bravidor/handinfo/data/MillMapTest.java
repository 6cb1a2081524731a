package cn.bravidor.handinfo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.bravidor.handinfo.Activity.CloudActivity;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.testing.T;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.interfaces.IMarker;
import com.autonavi.amap.mapcore.interfaces.IText;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MillMapTest extends DataTestBase {

    /**
     * J31: with GPS on and the permissions allowed, the mills are labelled markers; tapping one shows
     * its details in the info window; a GPS fix reaches the map's blue dot.
     */
    @Test
    public void markersDetailsAndLocation() throws Exception {
        LocationManager gps = locationManager();
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CloudActivity activity = open(CloudActivity.class, new Intent()).get();
        T.idleUntil("permissions asked", () -> T.allowPermissions(activity));
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        T.idleUntil("markers", () -> markers(map).size() == 3);
        assertEquals("{宝钢=GC001, 沙钢=GC002, 首钢京唐=GC003}", markers(map).toString());
        assertEquals("[宝钢, 沙钢, 首钢京唐]", labels(map).toString());

        // the user taps a marker: the map hands it to the listener the screen set
        Marker shagang = markerTitled(map, "沙钢");
        assertTrue(find(delegate(map), AMap.OnMarkerClickListener.class).onMarkerClick(shagang));
        T.idleUntil("info window", shagang::isInfoWindowShown);
        View window = find(delegate(map), AMap.InfoWindowAdapter.class).getInfoWindow(shagang);
        assertEquals("名称：江苏沙钢集团有限公司", ((TextView) window.findViewById(R.id.gcName)).getText().toString());
        assertEquals("地址：江苏省张家港市锦丰镇", ((TextView) window.findViewById(R.id.gcAddress)).getText().toString());
        Spanned tel = (Spanned) ((TextView) window.findViewById(R.id.phonenum)).getText();
        assertEquals("联系电话：0512-58561234", tel.toString());
        ClickableSpan link = tel.getSpans(0, tel.length(), ClickableSpan.class)[0];
        assertEquals("0512-58561234", tel.subSequence(tel.getSpanStart(link), tel.getSpanEnd(link)).toString());
        assertEquals("邮编：215625", ((TextView) window.findViewById(R.id.youbian)).getText().toString());
        assertEquals("简介：以建筑钢材和板材为主的民营钢铁企业。", ((TextView) window.findViewById(R.id.gcintroduce)).getText().toString());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2305);
        fix.setLongitude(121.4738);
        fix.setAccuracy(10);
        int[] steps = {0};
        T.idleUntil("my location", () -> {
            if (steps[0]++ % 50 == 0) {
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(gps).simulateLocation(fix);
            }
            return map.getMyLocation() != null;
        });
        assertEquals(31.23, map.getMyLocation().getLatitude(), 0.01);
    }

    /** With neither GPS nor network location on, the screen says so and asks for nothing. */
    @Test
    public void locationOffLoadsNothing() {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        CloudActivity activity = open(CloudActivity.class, new Intent()).get();
        T.stepFor(300);
        assertEquals(activity.getString(R.string.gps_permission_info), ShadowToast.getTextOfLatestToast());
        assertFalse(T.allowPermissions(activity));
        assertTrue(backend.received().isEmpty());
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /*
     * AMap draws with its GL engine, which Robolectric never starts, so its taps and overlays are
     * reached here: the map's delegate, the markers and labels it holds, the listener and info-window
     * adapter the screen gave it.
     */

    private static Object delegate(AMap map) throws IllegalAccessException {
        for (Field f : AMap.class.getDeclaredFields()) {
            if (f.getType() == com.autonavi.amap.mapcore.interfaces.IAMap.class) {
                f.setAccessible(true);
                return f.get(map);
            }
        }
        throw new AssertionError("AMap without its delegate");
    }

    /** The first value of this type among the fields of o and of the map's objects they hold. */
    private static <V> V find(Object o, Class<V> type) throws IllegalAccessException {
        return type.cast(search(o, type::isInstance));
    }

    /** Breadth-first over the fields of o and of the map's objects they hold: the first value that matches. */
    private static Object search(Object o, Predicate<Object> match) throws IllegalAccessException {
        List<Object> level = new ArrayList<>();
        level.add(o);
        for (int depth = 0; depth < 3; depth++) {
            List<Object> next = new ArrayList<>();
            for (Object x : level) {
                for (Class<?> c = x.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) {
                            continue;
                        }
                        f.setAccessible(true);
                        Object v = f.get(x);
                        if (v != null && match.test(v)) {
                            return v;
                        }
                        if (v != null && v.getClass().getName().startsWith("com.amap.api.mapcore")) {
                            next.add(v);
                        }
                    }
                }
            }
            level = next;
        }
        throw new AssertionError("not on the map");
    }

    /** The overlays the map holds (markers and texts): the overlay layer's list that has the markers. */
    private static List<Object> overlays(AMap map) {
        try {
            return new ArrayList<>((List<?>) search(delegate(map),
                    v -> v instanceof List && ((List<?>) v).stream().anyMatch(e -> e instanceof IMarker)));
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** The markers the screen added (the my-location marker has no title). */
    private static List<Marker> markerList(AMap map) {
        List<Marker> out = new ArrayList<>();
        for (Object o : overlays(map)) {
            if (o instanceof IMarker && new Marker((IMarker) o).getTitle() != null) {
                out.add(new Marker((IMarker) o));
            }
        }
        return out;
    }

    /** Title → snippet of the markers. */
    private static TreeMap<String, String> markers(AMap map) {
        TreeMap<String, String> out = new TreeMap<>();
        for (Marker m : markerList(map)) {
            out.put(m.getTitle(), m.getSnippet());
        }
        return out;
    }

    private static List<String> labels(AMap map) throws Exception {
        List<String> out = new ArrayList<>();
        for (Object o : overlays(map)) {
            if (o instanceof IText) {
                out.add(((IText) o).getText());
            }
        }
        return out;
    }

    private static Marker markerTitled(AMap map, String title) {
        for (Marker m : markerList(map)) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        throw new AssertionError("no marker " + title);
    }
}
