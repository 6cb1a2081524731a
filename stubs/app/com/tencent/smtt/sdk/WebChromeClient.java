/*
 * Stand-in for com.tencent.smtt.sdk.WebChromeClient of the Tencent X5 web SDK (TBS), which no registry
 * serves: the app overrides it to answer a page's file input. WebView.setWebChromeClient passes the system
 * WebView's file chooser calls on to it.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    /** File input on old system web views (before Android 5.0). */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    /** File input; return true when the app will give filePathCallback a value. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /** What the page's file input asks for. */
    public static class FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams params;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
            this.params = params;
        }
    }
}
