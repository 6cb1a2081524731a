/*
 * Stand-in for the result listener of the unpublished in-house HTTP helper library (netlib.rx.http):
 * the executor hands it the parsed result, the error, and the end of the request.
 */
package netlib.rx.http.listener;

import android.util.Log;

public abstract class ApiSubscriber<T> {
    private static final String TAG = "ApiSubscriber";

    public abstract void onNext(T t);

    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e, e);
    }

    public void onCompleted() {
    }
}
