// Stands in for ShareSDK's cn.sharesdk.framework.utils.SSDKLog (its log, fetched with b()), over android.util.Log.
package cn.sharesdk.framework.utils;

import android.util.Log;

public class SSDKLog {
    private static final String TAG = "ShareSDK";
    private static SSDKLog instance;

    public static synchronized SSDKLog b() {
        if (instance == null) {
            instance = new SSDKLog();
        }
        return instance;
    }

    public int d(String format, Object... args) {
        return Log.d(TAG, format(format, args));
    }

    public int i(String format, Object... args) {
        return Log.i(TAG, format(format, args));
    }

    // A format with % takes the arguments in; any other text gets them appended.
    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        if (format != null && format.indexOf('%') >= 0) {
            return String.format(format, args);
        }
        StringBuilder sb = new StringBuilder(String.valueOf(format));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }
}
