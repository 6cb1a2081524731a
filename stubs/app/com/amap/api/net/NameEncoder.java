// Stands in for the name encoder of the vendor network layer in com/amap/api/net (not part of the served AMap jars):
// turns a preferences name into URL-safe Base64, usable as a file name.
package com.amap.api.net;

import android.util.Base64;

public class NameEncoder {

    public static String encode(String name) {
        return Base64.encodeToString(EncodingUtil.toBytes(name), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
