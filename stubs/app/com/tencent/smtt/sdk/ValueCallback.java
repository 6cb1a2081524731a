/*
 * Stand-in for com.tencent.smtt.sdk.ValueCallback of the Tencent X5 web SDK (TBS), which no registry
 * serves: receives a value from the web view, e.g. the files chosen for a page's file input.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
