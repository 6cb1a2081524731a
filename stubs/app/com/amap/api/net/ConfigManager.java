// Stands in for the settings of the vendor network layer in com/amap/api/net (not part of the served AMap jars).
package com.amap.api.net;

import android.text.TextUtils;

public class ConfigManager {
    /** 是否允许降级(https 失败后改走 http) */
    public static boolean fallbackEnabled = true;
    /** 等待首字节的超时,毫秒 */
    public static int ttfbTimeout = 3000;
    private static boolean inited;

    public static synchronized void init() {
        if (!inited) {
            fallbackEnabled = true;
            ttfbTimeout = 3000;
            inited = true;
        }
    }

    public static boolean isHostAllowed(String host) {
        return !TextUtils.isEmpty(host);
    }
}
