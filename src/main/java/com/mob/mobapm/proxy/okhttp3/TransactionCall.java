/*
 * Wraps an OkHttp Call so its run is recorded against a Transaction. Both execute and enqueue
 * first call initTransaction, which creates the Transaction if absent and records the request with
 * TransactionTracker. A synchronous response then goes through traceResponse to
 * TransactionTracker.trackResponse while the status is below 2, and an IOException is recorded
 * with ExceptionRecorder and rethrown. An async call instead hands a TransactionCallback holding
 * the same Transaction to the delegate.
 */
package com.mob.mobapm.proxy.okhttp3;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import okio.Timeout;

import com.mob.mobapm.core.Transaction;
import com.mob.mobapm.support.ExceptionRecorder;

import java.io.IOException;

public class TransactionCall implements Call {

    private Call delegate;
    private Request request;
    private Transaction transaction;

    /**
     * The transaction may be null; initTransaction creates one on first use.
     */
    TransactionCall(OkHttpClient client, Request req, Call call, Transaction transaction) {
        this.request = req;
        this.delegate = call;
        this.transaction = transaction;
    }

    /**
     * 跟踪响应结果
     */
    private Response traceResponse(Response response) {
        // Status below 2 sends the response through the tracker, which may return a different
        // instance; otherwise it is returned untouched. initTransaction here runs trackRequest
        // again before trackResponse.
        if (transaction.getTransStatus() < 2) {
            return TransactionTracker.trackResponse(initTransaction(), response);
        } else {
            return response;
        }
    }

    /**
     * 开始事务
     */
    protected Transaction initTransaction() {
        // Lazy creation lets callers pass null and still get a tracked Transaction.
        if (transaction == null) {
            transaction = new Transaction();
        }
        TransactionTracker.trackRequest(transaction, request);
        return transaction;
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public void enqueue(final Callback responseCallback) {
        // Runs before wrapping so the callback receives a non-null transaction.
        initTransaction();
        delegate.enqueue(new TransactionCallback(responseCallback, transaction));
    }

    @Override
    public Response execute() throws IOException {
        initTransaction();
        // The delegate's IOException is recorded and then rethrown unchanged, so callers see the
        // same failure.
        try {
            Response response = delegate.execute();
            return traceResponse(response);
        } catch (IOException e) {
            reportError(e);
            throw e;
        }
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    public boolean isExecuted() {
        return false;
    }

    /**
     * Returns the delegate's request, not the stored req field.
     */
    @Override
    public Request request() {
        return delegate.request();
    }

    public Timeout timeout() {
        return delegate.timeout();
    }

    /**
     * The clone is the delegate's own, unwrapped, so running it creates no Transaction.
     */
    @Override
    public Call clone() {
        return delegate.clone();
    }

    /**
     * Goes through initTransaction, so the transaction exists and the request is tracked again
     * before the exception is recorded.
     */
    protected void reportError(Exception e) {
        ExceptionRecorder.recordException(initTransaction(), e);
    }

    public Call getDelegate() {
        return delegate;
    }
}
