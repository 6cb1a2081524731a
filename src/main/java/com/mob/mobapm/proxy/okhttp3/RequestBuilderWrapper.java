/*
 * Subclass of OkHttp's Request.Builder whose overridden methods all forward to a wrapped builder,
 * so whatever a caller sets through this object lands on the delegate, and build() returns the
 * delegate's Request. Each override returns the delegate's own return value rather than this
 * wrapper, so chained calls continue on the delegate directly.
 */
package com.mob.mobapm.proxy.okhttp3;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.CacheControl;
import okhttp3.Headers;

import java.net.URL;

/**
 * RequestBuilder的包装类
 */
public class RequestBuilderWrapper extends Request.Builder {

    /**
     * Holds all builder state the overrides touch; Request.Builder methods not overridden here act
     * on the superclass's own state instead.
     */
    private Request.Builder delegate;

    /**
     * No null check: a null delegate makes every forwarded call throw NullPointerException.
     */
    public RequestBuilderWrapper(Request.Builder delegate) {
        this.delegate = delegate;
    }

    @Override
    public Request.Builder addHeader(String name, String value) {
        return delegate.addHeader(name, value);
    }

    /**
     * Produces the Request from everything set on the delegate, including values set by chaining
     * on the returned delegate.
     */
    @Override
    public Request build() {
        return delegate.build();
    }

    @Override
    public Request.Builder cacheControl(CacheControl cacheControl) {
        return delegate.cacheControl(cacheControl);
    }

    @Override
    public Request.Builder delete() {
        return delegate.delete();
    }

    @Override
    public Request.Builder get() {
        return delegate.get();
    }

    @Override
    public Request.Builder head() {
        return delegate.head();
    }

    @Override
    public Request.Builder header(String name, String value) {
        return delegate.header(name, value);
    }

    @Override
    public Request.Builder headers(Headers headers) {
        return delegate.headers(headers);
    }

    /**
     * Method-name and body validation is left entirely to the delegate.
     */
    @Override
    public Request.Builder method(String method, RequestBody body) {
        return delegate.method(method, body);
    }

    @Override
    public Request.Builder patch(RequestBody body) {
        return delegate.patch(body);
    }

    @Override
    public Request.Builder post(RequestBody body) {
        return delegate.post(body);
    }

    @Override
    public Request.Builder put(RequestBody body) {
        return delegate.put(body);
    }

    @Override
    public Request.Builder removeHeader(String name) {
        return delegate.removeHeader(name);
    }

    @Override
    public Request.Builder tag(Object tag) {
        return delegate.tag(tag);
    }

    /**
     * Parsing of the string URL, and any exception for a malformed one, come from the delegate.
     */
    @Override
    public Request.Builder url(String url) {
        return delegate.url(url);
    }

    @Override
    public Request.Builder url(URL url) {
        return delegate.url(url);
    }

}
