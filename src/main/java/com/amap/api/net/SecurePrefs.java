/*
 * Wraps Android SharedPreferences with null checks and failure handling, plus a pair of methods
 * that store strings encrypted. putSecureString encrypts the value with CipherUtil.encryptWithIv,
 * using a key from KeyProvider and an IV cut from that key, and stores the result through
 * EncodingUtil.encodeToString; getSecureString reverses each step. The key and IV sit in static
 * caches shared by every call. The other helpers catch exceptions, logging many of them, and
 * return a default, empty or null result.
 */
package com.amap.api.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;

public final class SecurePrefs {
    /**
     * Filled on first use and then reused for every later context; nothing in this class resets
     * them.
     */
    static byte[] keyCache = null;
    static byte[] ivCache = null;
    private String prefsName;

    public SecurePrefs(String prefsName) {
        // A name made only of digits is replaced by "SPUtil" before it goes to NameEncoder.encode.
        if (TextUtils.isDigitsOnly(prefsName)) {
            prefsName = NameEncoder.encode("SPUtil");
        } else {
            prefsName = NameEncoder.encode(prefsName);
        }
        this.prefsName = prefsName;
    }

    public static void putSecureString(Context context, String prefsName, String key, String newVal) {
        // Nothing is written without a context, a key and a non-empty value, and any failure is
        // dropped silently.
        if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(newVal)) {
            try {
                SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
                editor.putString(key, EncodingUtil.encodeToString(encrypt(context, EncodingUtil.toBytes(newVal))));
                // commit uses apply, so the change is written to disk asynchronously.
                commit(editor);
            } catch (Throwable th) {
            }
        }
    }

    private static byte[] encrypt(Context context, byte[] content) {
        try {
            return CipherUtil.encryptWithIv(getKey(context), content, getIv(context));
        } catch (Throwable th) {
            // Any failure gives an empty array rather than an exception.
            return new byte[0];
        }
    }

    public static String getSecureString(Context context, String prefsName, String key) {
        String ret = "";
        if (context == null) {
            return ret;
        }
        try {
            // A null context, or any failure while reading, decoding or decrypting, returns the
            // empty result instead of throwing.
            return EncodingUtil.toText(decrypt(context, EncodingUtil.decodeString(context.getSharedPreferences(prefsName, 0).getString(key, ""))));
        } catch (Throwable th) {
            return ret;
        }
    }

    private static byte[] decrypt(Context context, byte[] content) {
        try {
            return CipherUtil.decryptWithIv(getKey(context), content, getIv(context));
        } catch (Exception th) {
            return new byte[0];
        }
    }

    private static byte[] getKey(Context context) {
        if (context == null) {
            return new byte[0];
        }
        // The key is cached after the first non-empty result; String.getBytes turns the key text
        // into bytes with the platform default charset.
        if (keyCache != null && keyCache.length > 0) {
            return keyCache;
        }
        keyCache = KeyProvider.getKeyText(context).getBytes();
        return keyCache;
    }

    // The IV is the first half of the key bytes.
    private static byte[] getIv(Context context) {
        // For example, a 32-byte key gives a 16-byte IV. Both branches copy the same bytes; the
        // second copies them by hand on SDK levels below 9.
        if (ivCache == null || ivCache.length <= 0) {
            if (Build.VERSION.SDK_INT >= 9) {
                ivCache = Arrays.copyOfRange(getKey(context), 0, getKey(context).length / 2);
            } else {
                ivCache = new byte[(getKey(context).length / 2)];
                for (int i = 0; i < ivCache.length; i++) {
                    ivCache[i] = getKey(context)[i];
                }
            }
        }
        return ivCache;
    }

    /**
     * Returns null for a null context, an empty name or a reported failure. commit, putLong,
     * putString and remove skip a null editor; putBoolean and putInt log the resulting exception
     * instead.
     */
    public static SharedPreferences.Editor getEditor(Context context, String prefsName) {
        SharedPreferences.Editor editor = null;
        if (!(context == null || TextUtils.isEmpty(prefsName))) {
            try {
                editor = context.getSharedPreferences(prefsName, 0).edit();
            } catch (Throwable th) {
                ErrorReporter.report(th, "sp", "ge");
            }
        }
        return editor;
    }

    public static void commit(SharedPreferences.Editor editor) {
        if (editor != null) {
            try {
                editor.apply();
            } catch (Throwable th) {
                ErrorReporter.report(th, "sp", "cm");
            }
        }
    }

    /**
     * There is no null check: a null editor, or any other failure, is caught and logged.
     */
    public static void putBoolean(SharedPreferences.Editor editor, String key, boolean value) {
        try {
            editor.putBoolean(key, value);
        } catch (Throwable th) {
            LogUtil.logError(th, "csp", "setPrefsStr");
        }
    }

    public static void putInt(SharedPreferences.Editor editor, String key, int value) {
        try {
            editor.putInt(key, value);
        } catch (Throwable th) {
            LogUtil.logError(th, "csp", "putPrefsInt");
        }
    }

    /**
     * A null context also lands in the catch and returns defaultV.
     */
    public static boolean getBoolean2(Context context, String prefsName, String key, boolean defaultV) {
        boolean isTrue = defaultV;
        try {
            return context.getSharedPreferences(prefsName, 0).getBoolean(key, defaultV);
        } catch (Throwable th) {
            LogUtil.logError(th, "csp", "gbv");
            return isTrue;
        }
    }

    public static int getInt2(Context context, String prefsName, String key, int defaultV) {
        int defaultInt = defaultV;
        try {
            return context.getSharedPreferences(prefsName, 0).getInt(key, defaultV);
        } catch (Throwable th) {
            LogUtil.logError(th, "csp", "giv");
            return defaultInt;
        }
    }

    /**
     * Returns 0 for a missing key, a null context or any failure.
     */
    public static long getLong2(Context context, String prefsName, String key) {
        long pNum = 0;
        try {
            return context.getSharedPreferences(prefsName, 0).getLong(key, 0);
        } catch (Throwable th) {
            LogUtil.logError(th, "csp", "glv");
            return pNum;
        }
    }

    public static void putLong(SharedPreferences.Editor editor, String key, long value) {
        if (editor != null && !TextUtils.isEmpty(key)) {
            try {
                editor.putLong(key, value);
            } catch (Throwable th) {
                LogUtil.logError(th, "csp", "plv");
            }
        }
    }

    /**
     * An empty key or value is skipped, which leaves any stored value in place; remove is the way
     * to delete an entry.
     */
    public static void putString(SharedPreferences.Editor editor, String key, String value) {
        try {
            if (editor != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                editor.putString(key, value);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th, "sp", "ps");
        }
    }

    public static String getString2(Context context, String prefsName, String key, String defaultV) {
        String defaultString = defaultV;
        // Unlike the other getters, a null context returns null rather than defaultV.
        if (context == null) {
            return null;
        }
        try {
            return context.getSharedPreferences(prefsName, 0).getString(key, defaultV);
        } catch (Throwable th) {
            LogUtil.logError(th, "csp", "gsv");
            return defaultString;
        }
    }

    /**
     * Does nothing for a null editor or an empty key; the removal takes effect only once the
     * editor is committed.
     */
    public static void remove(SharedPreferences.Editor editor, String key) {
        try {
            if (editor != null && !TextUtils.isEmpty(key)) {
                editor.remove(key);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th, "sp", "rk");
        }
    }
}
