// Stands in for Baidu Wallet's com.baidu.wallet.core.utils.ResUtils: resources looked up by name in the host app.
package com.baidu.wallet.core.utils;

import android.content.Context;

public class ResUtils {

    public static String getString(Context context, String name) {
        return context.getResources().getString(getId(context, name, "string"));
    }

    public static int getColor(Context context, String name) {
        return context.getResources().getColor(getId(context, name, "color"));
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
