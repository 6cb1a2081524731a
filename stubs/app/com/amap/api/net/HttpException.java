// Stands in for the HTTP error of the vendor network layer in com/amap/api/net (not part of the served AMap jars).
package com.amap.api.net;

public class HttpException extends Exception {
    /** 未分类的错误 */
    public static final int ERROR_UNKNOWN = 0;
    /** 读写被中断或超时 */
    public static final int ERROR_INTERRUPTED_IO = 21;
    /** 服务器返回非 2xx */
    public static final int ERROR_HTTP_STATUS = 22;

    private final int errorCode;

    public HttpException(String message) {
        this(message, ERROR_UNKNOWN);
    }

    HttpException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
