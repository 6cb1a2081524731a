/*
 * Stand-in for com.mob.MobSDK of the Mob SDK (MobSDK/ShareSDK), which no registry serves: the SDK's global
 * settings. It keeps the running MobApplication (getContext) and what the app reports about the privacy
 * policy; nothing is sent anywhere.
 */
package com.mob;

import android.app.Activity;
import android.content.Context;

import com.mob.commons.dialog.entity.MobPolicyUi;

public class MobSDK {
    private static Context context;
    static Activity topActivity;
    private static boolean policyGranted;
    private static boolean allowDialog;
    private static MobPolicyUi policyUi;

    static void init(Context appContext) {
        context = appContext.getApplicationContext() == null ? appContext : appContext.getApplicationContext();
    }

    /** The running MobApplication. */
    public static Context getContext() {
        return context;
    }

    /** The activity last resumed and not destroyed yet, or null. */
    public static Activity getTopActivity() {
        return topActivity;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    public static void setAllowDialog(boolean allow) {
        allowDialog = allow;
    }

    public static void setPolicyUi(MobPolicyUi ui) {
        policyUi = ui;
    }
}
