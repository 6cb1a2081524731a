// Stands in for the error reporter of the vendor network layer in com/amap/api/net (not part of the served AMap jars):
// logs the error with where it happened.
package com.amap.api.net;

import android.util.Log;

public class ErrorReporter {

    public static void report(Throwable throwable, String className, String methodName) {
        Log.e("ErrorReporter", className + "." + methodName, throwable);
    }
}
