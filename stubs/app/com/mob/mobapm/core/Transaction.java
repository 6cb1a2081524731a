// Stands in for MobAPM's com.mob.mobapm.core.Transaction: one tracked HTTP call (url, method, times, result).
package com.mob.mobapm.core;

public class Transaction {
    /** 新建 */
    public static final int STATUS_NEW = 0;
    /** 请求已发出 */
    public static final int STATUS_SENT = 1;
    /** 已收到响应 */
    public static final int STATUS_COMPLETE = 2;
    /** 出错 */
    public static final int STATUS_FAILED = 3;

    private int transStatus = STATUS_NEW;
    private String url;
    private String method;
    private long startTime;
    private long endTime;
    private int statusCode;
    private Exception exception;

    public Transaction() {
    }

    public int getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(int transStatus) {
        this.transStatus = transStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
