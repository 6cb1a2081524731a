/*
 * Hooks into ShareSDK's authorization page lifecycle: it runs the framework's handlers first, then
 * logs creation and destruction at error level.
 */
package cn.bravidor.handinfo.adapter;

import android.util.Log;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class MyAdapter extends AuthorizeAdapter {
    private static final String TAG = "MyAdapter";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate:");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
    }
}
