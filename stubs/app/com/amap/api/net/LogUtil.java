// Stands in for the log helper of the vendor network layer in com/amap/api/net (not part of the served AMap jars).
package com.amap.api.net;

import android.util.Log;

public class LogUtil {

    public static void logError(Throwable throwable, String className, String methodName) {
        Log.w("LogUtil", className + "." + methodName, throwable);
    }
}
