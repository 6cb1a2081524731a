/*
 * Checks that the drawer's 清除缓存 action empties customCache, the directory Glide writes the home
 * banner pictures to. Glide's singleton and the disk cache wrapper are first reset by reflection,
 * so this run builds its cache under the current cache dir. The test waits until the banner files
 * are fully written and the listing has stayed the same for half a second. It then clears the
 * cache from the drawer and expects no files left.
 */
package cn.bravidor.handinfo.other;

import static org.junit.Assert.assertEquals;

import cn.bravidor.handinfo.Activity.MainActivity;
import cn.bravidor.handinfo.testing.AppTestBase;
import cn.bravidor.handinfo.testing.T;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J44 / B8: 清除缓存 empties customCache, where Glide (AdsGlideModule) keeps the banner pictures. */
public class ClearCacheTest extends AppTestBase {

    @Test
    public void clearCacheEmptiesGlideAdsCache() throws Exception {
        // a new process: Glide and its disk cache are singletons, still at an earlier test's cache dir
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // DiskLruCacheWrapper keeps its instance in the static field wrapper; clearing it makes
        // Glide open a new wrapper on this run's directory.
        Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File custom = new File(main.getCacheDir(), "customCache");
        // the home banner's pictures, fetched from the server, land in Glide's cache customCache/ads
        List<String> cached = new ArrayList<>();
        // A one-element array, so the lambda can record when the listing last changed.
        long[] stableSince = {0};
        T.idleUntil("banner pictures cached", () -> {
            List<String> now = files(custom);
            boolean writing = now.isEmpty() || now.stream().anyMatch(n -> n.endsWith(".tmp"))
                    || now.stream().noneMatch(n -> n.startsWith("ads/") && n.endsWith(".0"));
            // Any change resets the clock, so the wait ends only after more than 500 ms with one
            // listing; for example, a listing seen unchanged from 1000 ms to 1501 ms passes.
            if (writing || !now.equals(cached)) {
                cached.clear();
                cached.addAll(now);
                stableSince[0] = System.currentTimeMillis();
                return false;
            }
            return System.currentTimeMillis() - stableSince[0] > 500;
        });

        Ui.clickDrawerItem(main, "清除缓存");
        T.idleUntil("toast", () -> "缓存清除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The message carries the earlier listing, so a failure shows what was cached.
        assertEquals("cache after clearing (was " + cached + ")", new ArrayList<String>(), files(custom));
    }

    /** The files under dir, as paths relative to it. */
    private static List<String> files(File dir) {
        List<String> out = new ArrayList<>();
        // listFiles gives null for a missing directory, which yields an empty list; subdirectories
        // recurse with their name as a prefix, so a banner file is listed as ads/<name>.
        File[] all = dir.listFiles();
        if (all != null) {
            for (File f : all) {
                if (f.isDirectory()) {
                    for (String sub : files(f)) {
                        out.add(f.getName() + "/" + sub);
                    }
                } else {
                    out.add(f.getName());
                }
            }
        }
        return out;
    }
}
