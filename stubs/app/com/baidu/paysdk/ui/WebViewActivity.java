// Stands in for Baidu Wallet's com.baidu.paysdk.ui.WebViewActivity: shows the page at extra "jump_url" titled by
// extra "webview_title_string".
package com.baidu.paysdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("webview_title_string"));
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("jump_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
