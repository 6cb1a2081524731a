/*
 * Wraps an OkHttp Callback so async results are recorded against the Transaction shared with
 * TransactionCall: failures go to ExceptionRecorder before the wrapped callback sees them, and
 * responses pass through TransactionTracker while the status is below 2.
 */
package com.mob.mobapm.proxy.okhttp3;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import com.mob.mobapm.core.Transaction;
import com.mob.mobapm.support.ExceptionRecorder;

import java.io.IOException;

public class TransactionCallback implements Callback {

    private Callback delegate;
    private Transaction transaction;

    public TransactionCallback(Callback delegate, Transaction transaction) {
        this.delegate = delegate;
        this.transaction = transaction;
    }

    /**
     * 跟踪响应结果
     */
    private Response traceResponse(Response response) {
        // Unlike TransactionCall, a null transaction is tolerated: the response is passed through
        // untracked.
        if (transaction != null && transaction.getTransStatus() < 2) {
            return TransactionTracker.trackResponse(transaction, response);
        } else {
            return response;
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Recording happens before forwarding, so it is done even if the wrapped callback throws.
        reportError(e);
        delegate.onFailure(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The wrapped callback receives whatever the tracker returns, which may be a different
        // Response instance.
        response = traceResponse(response);
        delegate.onResponse(call, response);
    }

    protected Transaction getTransaction() {
        return transaction;
    }

    protected void reportError(Exception e) {
        ExceptionRecorder.recordException(getTransaction(), e);
    }

}
