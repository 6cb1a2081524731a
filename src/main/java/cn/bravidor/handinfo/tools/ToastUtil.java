/*
 * Static helpers that build and immediately show a Toast, either with the system's default
 * placement or at a given gravity. The resource-id variant looks the text up and delegates to the
 * string-with-gravity variant.
 */
package cn.bravidor.handinfo.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出提示工具 duration为Toast.LENGTH_SHORT/LENGTH_LONG(0即短提示)，gravity为Gravity常量
 */
public class ToastUtil {

    public static void showMsg_By_String(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void showMsg_By_String(Context context, String msg, int duration, int gravity) {
        Toast toast = Toast.makeText(context, msg, duration);
        // Both offsets are zero, so the toast sits exactly at the edge or centre the gravity
        // names.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showMsg_By_ID(Context context, int resId, int duration, int gravity) {
        // The string is resolved from the context's resources first, so an id that does not exist
        // throws Resources.NotFoundException before any toast is built.
        showMsg_By_String(context, context.getResources().getString(resId), duration, gravity);
    }
}
