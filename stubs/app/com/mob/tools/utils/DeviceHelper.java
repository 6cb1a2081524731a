// Stands in for MobTools' com.mob.tools.utils.DeviceHelper (device and app facts), read from the Context and Build.
package com.mob.tools.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceHelper {
    private static DeviceHelper instance;
    private final Context context;

    private DeviceHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceHelper getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new DeviceHelper(context);
        }
        return instance;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getAppVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "1.0";
        }
    }

    public int getOSVersionInt() {
        return Build.VERSION.SDK_INT;
    }
}
