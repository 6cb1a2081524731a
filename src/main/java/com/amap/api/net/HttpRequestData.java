/*
 * Describes one fixed request: HTTPS, SINGLE mode, a constant URL, and the body and headers given
 * to the constructor, stored by reference without copying.
 */
package com.amap.api.net;

import java.util.Map;

public final class HttpRequestData extends HttpRequest {
    private byte[] body;
    private Map<String, String> headers;

    public HttpRequestData(byte[] body, Map<String, String> headers) {
        this.body = body;
        this.headers = headers;
        // SINGLE mode makes HttpRequestManager start with NEVER_GRADE and give both attempts the
        // full request timeout.
        setMode(RequestMode.SINGLE);
        setProtocol(Protocol.HTTPS);
    }

    @Override // com.amap.api.net.HttpRequest
    public final Map<String, String> getParams() {
        // No query parameters: callers get null, not an empty map.
        return null;
    }

    @Override // com.amap.api.net.HttpRequest
    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    @Override // com.amap.api.net.HttpRequest
    public final String getUrl() {
        return "https://device.service.example/ws/device/adius";
    }

    @Override // com.amap.api.net.HttpRequest
    public final byte[] getData() {
        return this.body;
    }
}
