/*
 * Maps small integer request codes to single Android runtime permissions and reports success
 * through a PermissionGrant callback. requestPermission calls back at once when the permission is
 * already held, or otherwise asks the system. The activity's onRequestPermissionsResult must then
 * forward the result to requestPermissionsResult with a callback, which is called only when every
 * result is granted. The request code is also the index into the permission table, so both methods
 * check it against the same range and the callback receives it unchanged. Denials are only logged.
 */
package cn.bravidor.handinfo.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

/**
 * 运行时权限工具 请求码即下标，对应PERMISSIONS中的权限
 */
public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    /**
     * The array position is the request code, so inserting or reordering entries changes which
     * permission every existing caller asks for; for example, code 2 currently means
     * READ_PHONE_STATE. Valid codes are 0 to 8.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,//0
            Manifest.permission.GET_ACCOUNTS,//1
            Manifest.permission.READ_PHONE_STATE,//2 读取手机状态
            Manifest.permission.CALL_PHONE,//3
            Manifest.permission.CAMERA,//4
            Manifest.permission.ACCESS_FINE_LOCATION,//5
            Manifest.permission.ACCESS_COARSE_LOCATION,//6
            Manifest.permission.READ_EXTERNAL_STORAGE,//7
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//8 写存储
    };

    /**
     * 权限获得后的回调
     */
    public interface PermissionGrant {
        /**
         * Receives the same requestCode the caller passed in, which tells a shared callback which
         * permission was just granted.
         */
        void onPermissionGranted(int requestCode);
    }

    /**
     * 已有该权限时直接回调，否则向系统申请，结果经requestPermissionsResult返回
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        // A code outside the table, such as -1 or 9, is logged and dropped: no request is made and
        // the callback is never called.
        if (requestCode < 0 || requestCode >= PERMISSIONS.length) {
            Log.e(TAG, "未知的请求码:" + requestCode);
            return;
        }
        String permission = PERMISSIONS[requestCode];
        // When the permission is already held, the callback runs synchronously inside this call
        // and no system dialog appears.
        if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(requestCode);
        } else {
            // Asks for exactly one permission and reuses the table index as the request code,
            // which is how requestPermissionsResult later finds the permission again.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * 在onRequestPermissionsResult中调用 表中请求码的权限全部获得时回调，其他请求码不处理
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        // Results whose code lies outside the table, for example from requests made elsewhere in
        // the activity, are ignored without logging.
        if (requestCode < 0 || requestCode >= PERMISSIONS.length) {
            return;
        }
        // The system delivers an empty result array when the request was interrupted. That case
        // returns with neither a callback nor a log entry.
        if (grantResults.length == 0) {
            return;
        }
        // A single non-granted entry stops processing. The permissions argument is never read, and
        // the logged name comes from the table by request code.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "权限被拒绝:" + PERMISSIONS[requestCode]);
                return;
            }
        }
        // Reached only when the array was non-empty and every entry equals PERMISSION_GRANTED.
        grant.onPermissionGranted(requestCode);
    }
}
