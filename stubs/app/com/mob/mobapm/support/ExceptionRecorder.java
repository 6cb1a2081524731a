// Stands in for MobAPM's com.mob.mobapm.support.ExceptionRecorder: marks the call's transaction failed and logs the error.
package com.mob.mobapm.support;

import android.util.Log;

import com.mob.mobapm.core.Transaction;

public class ExceptionRecorder {
    private static final String TAG = "MobAPM";

    /**
     * The transaction may be null (a callback built without one); the error is then only logged.
     */
    public static void recordException(Transaction transaction, Exception e) {
        if (transaction != null) {
            transaction.setException(e);
            transaction.setEndTime(System.currentTimeMillis());
            transaction.setTransStatus(Transaction.STATUS_FAILED);
        }
        Log.w(TAG, "request failed: " + (transaction != null ? transaction.getUrl() : null), e);
    }
}
