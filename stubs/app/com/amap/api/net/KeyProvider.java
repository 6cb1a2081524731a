// Stands in for the key source of the vendor network layer in com/amap/api/net (not part of the served AMap jars):
// a 32-character key text derived from the app's package name.
package com.amap.api.net;

import android.content.Context;

import java.security.MessageDigest;

public class KeyProvider {

    /** MD5 hex of the package name: 32 characters, so 32 key bytes and a 16-byte iv from its first half. */
    public static String getKeyText(Context context) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(EncodingUtil.toBytes(context.getPackageName()));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
