package com.mob.mobapm.proxy.okhttp3;

import b.aa;
import b.ac;
import b.ad;
import b.r;
import b.s;
import b.y;

/**
 * ResponseBuilder的包装类
 */
public class ResponseBuilderWrapper extends ac.a_2 {

    /**
     * Every method forwards to this delegate. Each setter returns whatever the delegate returns,
     * so chained calls continue on that object, not through this wrapper.
     */
    private ac.a_2 delegate;

    public ResponseBuilderWrapper(ac.a_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public ac.a_2 addHeader(String name, String value) {
        return delegate.addHeader(name, value);
    }

    @Override
    public ac.a_2 body(ad body) {
        return delegate.body(body);
    }

    @Override
    public ac build() {
        // The response is built only from the delegate's accumulated settings.
        return delegate.build();
    }

    @Override
    public ac.a_2 cacheResponse(ac cacheResponse) {
        return delegate.cacheResponse(cacheResponse);
    }

    @Override
    public ac.a_2 code(int code) {
        return delegate.code(code);
    }

    @Override
    public ac.a_2 handshake(r handshake) {
        return delegate.handshake(handshake);
    }

    @Override
    public ac.a_2 header(String name, String value) {
        return delegate.header(name, value);
    }

    @Override
    public ac.a_2 headers(s headers) {
        return delegate.headers(headers);
    }

    @Override
    public ac.a_2 message(String message) {
        return delegate.message(message);
    }

    @Override
    public ac.a_2 networkResponse(ac networkResponse) {
        return delegate.networkResponse(networkResponse);
    }

    @Override
    public ac.a_2 priorResponse(ac priorResponse) {
        return delegate.priorResponse(priorResponse);
    }

    @Override
    public ac.a_2 protocol(y protocol) {
        return delegate.protocol(protocol);
    }

    @Override
    public ac.a_2 removeHeader(String name) {
        return delegate.removeHeader(name);
    }

    @Override
    public ac.a_2 request(aa request) {
        return delegate.request(request);
    }

}
