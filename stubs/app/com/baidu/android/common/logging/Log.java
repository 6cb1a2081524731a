/*
 * Stand-in for com.baidu.android.common.logging.Log of the Baidu SDK, which no registry serves: writes to
 * the Android log.
 */
package com.baidu.android.common.logging;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
