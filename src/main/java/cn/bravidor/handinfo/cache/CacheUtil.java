/*
 * Small static helpers for caching: reading the app version code, wrapping a bitmap as a drawable,
 * and closing a stream while swallowing errors.
 */
package cn.bravidor.handinfo.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 缓存辅助工具
 */
public class CacheUtil {

    /**
     * 当前应用的版本号，版本号改变时磁盘缓存随之失效；取不到时为1
     */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app queries its own package, so this branch only logs and falls through to the
            // fallback value of 1.
            e.printStackTrace();
        }
        return 1;
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * 关闭流，out可以为null，关闭时的异常忽略
     */
    public static void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                // Close failures are printed, not rethrown, so callers can use this in a finally
                // block.
                e.printStackTrace();
            }
        }
    }
}
