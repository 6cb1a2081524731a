// Stands in for Baidu Wallet's com.baidu.wallet.core.utils.GlobalUtils: dialogs by id and the soft keyboard.
package com.baidu.wallet.core.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class GlobalUtils {
    /** Key of the message handed to Activity.onCreateDialog(int, Bundle). */
    public static final String DIALOG_MESSAGE = "dialog_msg";

    /** Shows the activity's managed dialog with this id; does nothing once the activity is finishing. */
    public static boolean safeShowDialog(Activity activity, int id, String message) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Bundle args = new Bundle();
        args.putString(DIALOG_MESSAGE, message);
        return activity.showDialog(id, args);
    }

    /** Dismisses the activity's managed dialog with this id; a dialog never shown is ignored. */
    public static void safeDismissDialog(Activity activity, int id) {
        if (activity == null) {
            return;
        }
        try {
            activity.dismissDialog(id);
        } catch (IllegalArgumentException e) {
            // 该对话框未显示过
        }
    }

    public static boolean showInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return false;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.showSoftInput(view, 0);
    }
}
