// Stands in for MobAPM's com.mob.mobapm.proxy.okhttp3.TransactionTracker: fills a Transaction from an OkHttp request and response.
package com.mob.mobapm.proxy.okhttp3;

import com.mob.mobapm.core.Transaction;

import okhttp3.Request;
import okhttp3.Response;

public class TransactionTracker {

    /**
     * Records url, method and start time the first time; later calls for the same transaction
     * leave it as it is.
     */
    public static void trackRequest(Transaction transaction, Request request) {
        if (transaction.getTransStatus() == Transaction.STATUS_NEW && request != null) {
            transaction.setUrl(request.url().toString());
            transaction.setMethod(request.method());
            transaction.setStartTime(System.currentTimeMillis());
            transaction.setTransStatus(Transaction.STATUS_SENT);
        }
    }

    /**
     * Records the status code and end time and hands the response back unchanged.
     */
    public static Response trackResponse(Transaction transaction, Response response) {
        transaction.setStatusCode(response.code());
        transaction.setEndTime(System.currentTimeMillis());
        transaction.setTransStatus(Transaction.STATUS_COMPLETE);
        return response;
    }
}
