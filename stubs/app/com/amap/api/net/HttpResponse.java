// Stands in for the HTTP response of the vendor network layer in com/amap/api/net (not part of the served AMap jars).
package com.amap.api.net;

public class HttpResponse {
    /** 响应体 */
    public byte[] data;
}
