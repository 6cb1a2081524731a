// Stands in for the HTTP client of the vendor network layer in com/amap/api/net (not part of the served AMap jars),
// over HttpURLConnection.
package com.amap.api.net;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpClient {

    public HttpClient() {
    }

    /**
     * Sends the request as its degrade strategy says: the *_ONLY strategies go straight to plain
     * http, the *_BYERROR ones try the target url first and plain http after an error.
     */
    public HttpResponse execute(HttpRequest request) throws HttpException {
        HttpRequest.DegradeStrategy strategy = request.getDegradeStrategy();
        String target = request.getTargetUrl();
        String degraded = degrade(target);
        switch (strategy) {
            case DEGRADE_ONLY:
            case FIX_DEGRADE_ONLY:
                return send(request, degraded);
            case DEGRADE_BYERROR:
            case FIX_DEGRADE_BYERROR:
                try {
                    return send(request, target);
                } catch (HttpException e) {
                    if (degraded.equals(target)) {
                        throw e;
                    }
                    return send(request, degraded);
                }
            default:
                return send(request, target);
        }
    }

    private static String degrade(String url) {
        return url.startsWith("https://") ? "http://" + url.substring("https://".length()) : url;
    }

    private HttpResponse send(HttpRequest request, String url) throws HttpException {
        HttpURLConnection conn = null;
        try {
            byte[] body = request.getData();
            String query = encodeParams(request.getParams());
            if (!TextUtils.isEmpty(query)) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(request.getCurrentTimeout());
            conn.setReadTimeout(request.getCurrentTimeout());
            conn.setUseCaches(false);
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (!TextUtils.isEmpty(request.getCustomHost())) {
                conn.setRequestProperty("Host", request.getCustomHost());
            }
            if (body != null && body.length > 0) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            } else {
                conn.setRequestMethod("GET");
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpException("http status " + code, HttpException.ERROR_HTTP_STATUS);
            }
            HttpResponse response = new HttpResponse();
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                response.data = out.toByteArray();
            }
            return response;
        } catch (InterruptedIOException e) {
            throw new HttpException("IO 中断", HttpException.ERROR_INTERRUPTED_IO);
        } catch (IOException e) {
            throw new HttpException("网络错误: " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
