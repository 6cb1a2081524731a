/*
 * Stand-in for com.tencent.android.tpush.XGPushManager of Tencent XG push (TPNS), which no registry serves.
 * Push is not rebuilt: registerPush answers onSuccess (on the main thread) with this device's token, a
 * 40-digit hex digest of ANDROID_ID (or of an id kept per install when there is none); onActivityStarted
 * gives the notification tap that opened the activity, which only a test sets (setClickedResult).
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

public class XGPushManager {
    private static XGPushClickedResult clickedResult;
    private static boolean registered;

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final String token = deviceToken(context.getApplicationContext());
        registered = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
            }
        });
    }

    public static void unregisterPush(Context context) {
        registered = false;
    }

    /** @return the tap on a notification that opened this activity, once; null when there was none */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        XGPushClickedResult result = clickedResult;
        clickedResult = null;
        return result;
    }

    public static void onActivityStoped(Activity activity) {
    }

    /** For tests: the next onActivityStarted reports this tap. */
    public static void setClickedResult(XGPushClickedResult result) {
        clickedResult = result;
    }

    /** For tests: registerPush was called and unregisterPush not since. */
    public static boolean isRegistered() {
        return registered;
    }

    private static String deviceToken(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            SharedPreferences preferences = context.getSharedPreferences("xg_push_stub", Context.MODE_PRIVATE);
            id = preferences.getString("install_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString("install_id", id).commit();
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((context.getPackageName() + ":" + id).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
