/*
 * Stand-in for com.mob.MobApplication of the Mob SDK (MobSDK/ShareSDK), which no registry serves: the
 * application base class that starts the SDK. Here it only hands itself to MobSDK (MobSDK.getContext) and
 * keeps track of the activity in front, on which the share sheet is shown.
 */
package com.mob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class MobApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                MobSDK.topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (MobSDK.topActivity == activity) {
                    MobSDK.topActivity = null;
                }
            }
        });
    }
}
