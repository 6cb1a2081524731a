package com.mob.mobapm.proxy.okhttp3;

import b.aa;
import b.ac;
import b.e_2;
import b.f;
import b.x;

import c.s;

import com.mob.mobapm.core.Transaction;
import com.mob.mobapm.support.ExceptionRecorder;

import java.io.IOException;

public class TransactionCall implements e_2 {

    private e_2 delegate;
    private aa request;
    private Transaction transaction;

    /**
     * The client is not stored. The request given here is kept for tracking, while request() reads
     * from the delegate instead.
     */
    TransactionCall(x client, aa req, e_2 call, Transaction transaction) {
        this.request = req;
        this.delegate = call;
        this.transaction = transaction;
    }

    /**
     * 跟踪响应结果
     */
    private ac traceResponse(ac response) {
        // This relies on execute() having run initTransaction first, so transaction is non-null
        // here.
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
        // A transaction is created if none was passed in. Every call re-runs trackRequest,
        // including the calls from traceResponse and reportError.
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
    public void enqueue(final f responseCallback) {
        // The request is tracked before the delegate starts. The callback shares the same
        // transaction, so async results land on it.
        initTransaction();
        delegate.enqueue(new TransactionCallback(responseCallback, transaction));
    }

    @Override
    public ac execute() throws IOException {
        initTransaction();
        try {
            ac response = delegate.execute();
            return traceResponse(response);
        } catch (IOException e) {
            // The error is recorded, then the same exception is rethrown so callers see unchanged
            // failures.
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

    @Override
    public aa request() {
        return delegate.request();
    }

    public s timeout() {
        return delegate.timeout();
    }

    @Override
    public e_2 clone() {
        // The clone comes straight from the delegate and is not wrapped, so calls made through it
        // go untracked.
        return delegate.clone();
    }

    protected void reportError(Exception e) {
        ExceptionRecorder.recordException(initTransaction(), e);
    }

    public e_2 getDelegate() {
        return delegate;
    }
}
