// Stands in for Baidu Wallet's com.baidu.wallet.base.stastics.PayStatisticsUtil: statistics events, written to the log.
package com.baidu.wallet.base.stastics;

import android.content.Context;
import android.util.Log;

import java.util.Collection;

public class PayStatisticsUtil {
    private static final String TAG = "PayStatistics";

    public static void onEvent(Context context, String eventId, String label, Collection<String> values) {
        Log.d(TAG, eventId + " " + label + " " + values);
    }
}
