package com.mob.mobapm.proxy.okhttp3;

import b.aa;
import b.ab;
import b.d_2;
import b.s;

import java.net.URL;

/**
 * RequestBuilder的包装类
 */
public class RequestBuilderWrapper extends aa.a_2 {

    /**
     * Every method forwards to this delegate. Each setter returns whatever the delegate returns,
     * so chained calls continue on that object, not through this wrapper.
     */
    private aa.a_2 delegate;

    public RequestBuilderWrapper(aa.a_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public aa.a_2 addHeader(String name, String value) {
        return delegate.addHeader(name, value);
    }

    @Override
    public aa build() {
        // The request is built only from the delegate's accumulated settings.
        return delegate.build();
    }

    @Override
    public aa.a_2 cacheControl(d_2 cacheControl) {
        return delegate.cacheControl(cacheControl);
    }

    @Override
    public aa.a_2 delete() {
        return delegate.delete();
    }

    @Override
    public aa.a_2 get() {
        return delegate.get();
    }

    @Override
    public aa.a_2 head() {
        return delegate.head();
    }

    @Override
    public aa.a_2 header(String name, String value) {
        return delegate.header(name, value);
    }

    @Override
    public aa.a_2 headers(s headers) {
        return delegate.headers(headers);
    }

    @Override
    public aa.a_2 method(String method, ab body) {
        return delegate.method(method, body);
    }

    @Override
    public aa.a_2 patch(ab body) {
        return delegate.patch(body);
    }

    @Override
    public aa.a_2 post(ab body) {
        return delegate.post(body);
    }

    @Override
    public aa.a_2 put(ab body) {
        return delegate.put(body);
    }

    @Override
    public aa.a_2 removeHeader(String name) {
        return delegate.removeHeader(name);
    }

    @Override
    public aa.a_2 tag(Object tag) {
        return delegate.tag(tag);
    }

    @Override
    public aa.a_2 url(String url) {
        return delegate.url(url);
    }

    @Override
    public aa.a_2 url(URL url) {
        return delegate.url(url);
    }

}
