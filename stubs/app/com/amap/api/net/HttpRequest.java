// Stands in for the HTTP request base class of the vendor network layer in com/amap/api/net
// (not part of the served AMap jars): what to send, over which protocol, and how to fall back.
package com.amap.api.net;

import java.util.Map;

public abstract class HttpRequest {

    public enum Protocol {
        HTTP,
        HTTPS
    }

    /** SINGLE: one address, no fallback; FIX: fixed address; INTERRUPT_IO: an interrupted read is not retried. */
    public enum RequestMode {
        SINGLE,
        FIX,
        INTERRUPT_IO
    }

    /** Whether a request is sent degraded (plain http instead of https) and when. */
    public enum DegradeStrategy {
        NEVER_GRADE,
        DEGRADE_BYERROR,
        DEGRADE_ONLY,
        FIX_NONDEGRADE,
        FIX_DEGRADE_BYERROR,
        FIX_DEGRADE_ONLY,
        FIRST_NONDEGRADE
    }

    /** 总超时,毫秒 */
    int timeout = 20000;
    private int currentTimeout = 20000;
    private RequestMode mode = RequestMode.SINGLE;
    private Protocol protocol = Protocol.HTTP;
    private DegradeStrategy degradeStrategy = DegradeStrategy.NEVER_GRADE;

    public abstract Map<String, String> getParams();

    public abstract Map<String, String> getHeaders();

    public abstract String getUrl();

    public abstract byte[] getData();

    public void setMode(RequestMode mode) {
        this.mode = mode;
    }

    public RequestMode getMode() {
        return mode;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public boolean isHttps() {
        return protocol == Protocol.HTTPS;
    }

    public void setDegradeStrategy(DegradeStrategy degradeStrategy) {
        this.degradeStrategy = degradeStrategy;
    }

    DegradeStrategy getDegradeStrategy() {
        return degradeStrategy;
    }

    public void setCurrentTimeout(int currentTimeout) {
        this.currentTimeout = currentTimeout;
    }

    int getCurrentTimeout() {
        return currentTimeout;
    }

    /** A host sent in the Host header instead of the url's own; none by default. */
    public String getCustomHost() {
        return null;
    }

    /** The url with the request's protocol as its scheme. */
    public String getTargetUrl() {
        String url = getUrl();
        if (url == null) {
            return null;
        }
        if (isHttps()) {
            return url.startsWith("http://") ? "https://" + url.substring("http://".length()) : url;
        }
        return url.startsWith("https://") ? "http://" + url.substring("https://".length()) : url;
    }
}
