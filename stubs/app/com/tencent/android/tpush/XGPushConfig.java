/*
 * Stand-in for com.tencent.android.tpush.XGPushConfig of Tencent XG push (TPNS), which no registry serves:
 * the push settings. Push is not rebuilt; the settings are only kept.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    private static boolean debug;
    private static boolean otherPush;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }
}
