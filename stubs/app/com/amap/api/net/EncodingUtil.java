// Stands in for the text/Base64 helper of the vendor network layer in com/amap/api/net (not part of the served AMap jars).
package com.amap.api.net;

import android.util.Base64;

import java.nio.charset.Charset;

public class EncodingUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(UTF_8);
    }

    public static String toText(byte[] data) {
        return data == null ? "" : new String(data, UTF_8);
    }

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeString(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static byte[] decodeBytes(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
