// Stands in for MobTools' com.mob.tools.utils.BitmapHelper: downloadBitmap saves the image at a url into the cache dir.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapHelper {

    /**
     * Downloads the image once and returns the local file path; a later call with the same url
     * returns the cached file.
     */
    public static String downloadBitmap(Context context, String url) throws Throwable {
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (Throwable t) {
            file.delete();
            throw t;
        } finally {
            conn.disconnect();
        }
        return file.getAbsolutePath();
    }
}
