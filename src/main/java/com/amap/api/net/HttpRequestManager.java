/*
 * Sends an HttpRequest through HttpClient in up to two attempts. If the host check passes, a first
 * attempt runs with a strategy and timeout chosen from the request mode and from whether fallback
 * is possible, and a response with a non-empty body is returned at once. Otherwise a second
 * attempt runs with a degrade strategy and the time the first one left. The helpers validate the
 * request with checkRequest and read static ConfigManager settings; the constructor calls
 * ConfigManager.init, but the static request method does not create an instance.
 */
package com.amap.api.net;

import android.os.SystemClock;
import android.text.TextUtils;

import java.net.URL;
import java.net.URLConnection;

public class HttpRequestManager {
    private static HttpRequestManager instance;
    public static int errorCount = 0;
    public static String lastUrl = "";

    public interface UrlConnectionFactory {
        URLConnection openConnection();
    }

    public HttpRequestManager() {
        ConfigManager.init();
    }

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    @Deprecated
    private static HttpResponse requestWithFallback(HttpRequest rQuest, boolean fallback) throws HttpException {
        boolean fallback2;
        checkRequest(rQuest);
        // request passes isHttps, so the request keeps its current protocol: true selects HTTPS,
        // false HTTP.
        rQuest.setProtocol(fallback ? HttpRequest.Protocol.HTTPS : HttpRequest.Protocol.HTTP);
        boolean fallback3 = false;
        HttpResponse response = null;
        long startTime = 0;
        // When the host is not allowed, no first attempt runs: startTime stays 0 and fallback3
        // stays false, so the second attempt gets the full timeout and a degrade-only strategy.
        if (isHostAllowed(rQuest)) {
            fallback2 = needsFallback(rQuest);
            try {
                startTime = SystemClock.elapsedRealtime();
                response = requestOnce(rQuest, getFirstStrategy(rQuest, fallback2), getTimeout(rQuest, fallback2));
            } catch (HttpException e) {
                // Error code 21 on an INTERRUPT_IO request is always rethrown. Other errors are
                // rethrown unless fallback is possible; in that case fallback3 makes the retry use
                // a by-error strategy.
                if (e.getErrorCode() != 21 || rQuest.getMode() != HttpRequest.RequestMode.INTERRUPT_IO) {
                    if (!fallback2) {
                        throw e;
                    }
                    fallback3 = true;
                } else {
                    throw e;
                }
            }
        }
        // Only a response with at least one body byte ends the call here; a null response or an
        // empty body leads to the second attempt.
        if (response != null && response.data != null && response.data.length > 0) {
            return response;
        }
        try {
            return requestOnce(rQuest, getDegradeStrategy(rQuest, fallback3), getRemainingTimeout(rQuest, startTime));
        } catch (HttpException e2) {
            throw e2;
        }
    }

    public static HttpResponse request(HttpRequest rQuest) throws HttpException {
        return requestWithFallback(rQuest, rQuest.isHttps());
    }

    private static HttpResponse requestOnce(HttpRequest rQuest, HttpRequest.DegradeStrategy degradeStrategy, int timeout) throws HttpException {
        try {
            checkRequest(rQuest);
            rQuest.setDegradeStrategy(degradeStrategy);
            rQuest.setCurrentTimeout(timeout);
            // The chosen strategy and timeout are written onto the request itself, so the request
            // carries the settings of its latest attempt.
            return new HttpClient().execute(rQuest);
        } catch (HttpException e) {
            throw e;
        } catch (Throwable e2) {
            e2.printStackTrace();
            throw new HttpException("未知的错误");
        }
    }

    protected static HttpRequest.DegradeStrategy getFirstStrategy(HttpRequest rQuest, boolean fallback) {
        // FIX starts with FIX_NONDEGRADE and SINGLE with NEVER_GRADE; other modes get
        // FIRST_NONDEGRADE when fallback is possible, otherwise NEVER_GRADE.
        return rQuest.getMode() == HttpRequest.RequestMode.FIX ? HttpRequest.DegradeStrategy.FIX_NONDEGRADE : rQuest.getMode() == HttpRequest.RequestMode.SINGLE ? HttpRequest.DegradeStrategy.NEVER_GRADE : fallback ? HttpRequest.DegradeStrategy.FIRST_NONDEGRADE : HttpRequest.DegradeStrategy.NEVER_GRADE;
    }

    protected static HttpRequest.DegradeStrategy getDegradeStrategy(HttpRequest rQuest, boolean fallback) {
        // FIX picks FIX_DEGRADE_BYERROR or FIX_DEGRADE_ONLY, and other modes DEGRADE_BYERROR or
        // DEGRADE_ONLY; the by-error variant is chosen when the first attempt failed and fallback
        // was possible.
        return rQuest.getMode() == HttpRequest.RequestMode.FIX ? fallback ? HttpRequest.DegradeStrategy.FIX_DEGRADE_BYERROR : HttpRequest.DegradeStrategy.FIX_DEGRADE_ONLY : fallback ? HttpRequest.DegradeStrategy.DEGRADE_BYERROR : HttpRequest.DegradeStrategy.DEGRADE_ONLY;
    }

    /**
     * An empty target URL is not allowed. A non-empty custom host is checked instead of the target
     * URL's host, and any exception, such as a malformed URL, leaves the answer true.
     */
    protected static boolean isHostAllowed(HttpRequest rQuest) throws HttpException {
        checkRequest(rQuest);
        boolean allowed = true;
        try {
            String targetUrl = rQuest.getTargetUrl();
            if (TextUtils.isEmpty(targetUrl)) {
                allowed = false;
            } else {
                String host = new URL(targetUrl).getHost();
                allowed = ConfigManager.isHostAllowed(!TextUtils.isEmpty(rQuest.getCustomHost()) ? rQuest.getCustomHost() : host);
            }
        } catch (Throwable th) {
            // keeps the default of true
        }
        return allowed;
    }

    /**
     * Fallback counts as possible unless the host is allowed and the target URL equals getUrl, or
     * the mode is SINGLE, or ConfigManager.fallbackEnabled is off. A host that is not allowed, or
     * any exception, keeps it true.
     */
    protected static boolean needsFallback(HttpRequest rQuest) throws HttpException {
        boolean fallback = true;
        checkRequest(rQuest);
        try {
            if (isHostAllowed(rQuest)) {
                String targetUrl = rQuest.getTargetUrl();
                if (rQuest.getUrl().equals(targetUrl)) {
                    fallback = false;
                } else if (rQuest.getMode() == HttpRequest.RequestMode.SINGLE) {
                    fallback = false;
                } else if (!ConfigManager.fallbackEnabled) {
                    fallback = false;
                }
            }
        } catch (Throwable th) {
            // keeps the default of true
        }
        return fallback;
    }

    protected static int getTimeout(HttpRequest rQuest, boolean fallback) {
        try {
            checkRequest(rQuest);
            int timeout = rQuest.timeout;
            int ttfbTimeout = ConfigManager.ttfbTimeout;
            // Only modes other than FIX and SINGLE, with fallback possible, cap the first attempt
            // at ttfbTimeout. For example, timeout 10000 with ttfbTimeout 3000 gives 3000, while
            // timeout 2000 stays 2000.
            if (rQuest.getMode() != HttpRequest.RequestMode.FIX && rQuest.getMode() != HttpRequest.RequestMode.SINGLE && timeout >= ttfbTimeout && fallback) {
                return ttfbTimeout;
            }
            return timeout;
        } catch (Throwable th) {
            return 5000;
        }
    }

    protected static int getRemainingTimeout(HttpRequest rQuest, long firstTryTime) {
        try {
            checkRequest(rQuest);
            // A firstTryTime of 0 means no first attempt ran, so no time counts as spent.
            long costTime = firstTryTime == 0 ? 0 : SystemClock.elapsedRealtime() - firstTryTime;
            int totalTimeout = rQuest.timeout;
            if (rQuest.getMode() == HttpRequest.RequestMode.FIX || rQuest.getMode() == HttpRequest.RequestMode.SINGLE) {
                return totalTimeout;
            }
            // With under a second left, a short attempt still runs. For example, timeout 10000
            // with 3500 ms spent gives 6500; with 9500 spent, 500 is under 1000, so min(1000,
            // 10000) = 1000.
            if (costTime >= ((long) totalTimeout) || ((long) totalTimeout) - costTime < 1000) {
                return Math.min(1000, rQuest.timeout);
            }
            return (int) (((long) totalTimeout) - costTime);
        } catch (Throwable th) {
            return 5000;
        }
    }

    /**
     * Rejects a null request and a null or empty URL. Inside getTimeout and getRemainingTimeout
     * this exception is caught and gives the 5000 fallback.
     */
    protected static void checkRequest(HttpRequest rQuest) throws HttpException {
        if (rQuest == null) {
            throw new HttpException("requeust is null");
        } else if (rQuest.getUrl() == null || "".equals(rQuest.getUrl())) {
            throw new HttpException("request url is empty");
        }
    }
}
