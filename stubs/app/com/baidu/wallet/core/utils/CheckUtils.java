// Stands in for Baidu Wallet's com.baidu.wallet.core.utils.CheckUtils: input checks.
package com.baidu.wallet.core.utils;

import android.text.TextUtils;

public class CheckUtils {

    /** An SMS verification code is six digits. */
    public static boolean isVodeAvailable(String vcode) {
        return !TextUtils.isEmpty(vcode) && vcode.matches("\\d{6}");
    }
}
