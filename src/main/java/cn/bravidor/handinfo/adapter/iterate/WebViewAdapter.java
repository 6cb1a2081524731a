/*
 * Shows one WebView as the only row of a RecyclerView and loads origin_url into it. The web view
 * is set up when its holder is created. In-page links either become a phone call or pass through
 * filterUrl and load in the same view. A progress dialog stays up until loading finishes, and the
 * back key walks page history before finishing the activity. setUrl replaces the address and
 * rebinds the row, which loads it again.
 */
package cn.bravidor.handinfo.adapter.iterate;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.MyWebView;

public class WebViewAdapter extends RecyclerView.Adapter {
    private String origin_url;
    private Activity mContent;
    private ProgressDialog pd;
    private WebSettings settings;
    private int height;
    private Uri uri;

    public WebViewAdapter(Activity mContent, String url) {
        this.mContent = mContent;
        this.origin_url = url;
        _initProgressDialog();
    }

    private void _initProgressDialog() {
        pd = new ProgressDialog(mContent);
        pd.setMessage(mContent.getResources().getString(R.string.loading));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContent).inflate(R.layout.item_webview_layout, parent, false);
        return new WebViewHolder(v);
    }

    /**
     * Every bind reloads origin_url, so the notifyDataSetChanged in setUrl is what starts a new
     * load. The height read here is only logged when progress reaches 100.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((WebViewHolder) viewHolder).webView.loadUrl(origin_url);


        height = ((WebViewHolder) viewHolder).webView.getHeight();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class WebViewHolder extends RecyclerView.ViewHolder {
        MyWebView webView;

        public WebViewHolder(View view) {
            super(view);
            webView = (MyWebView) view.findViewById(R.id.webView);
            _initWebView(webView);
        }
    }

    public void setUrl(String url) {
        this.origin_url = url;
        notifyDataSetChanged();
    }


    /**
     * Called from each holder's constructor, so settings ends up pointing at the settings of the
     * most recently created web view.
     */
    private void _initWebView(final MyWebView webView) {
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);

        settings.setDefaultTextEncodingName("");
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only key-down events are handled. Back with history goes back and consumes the
                // key; back with no history finishes the activity but still returns false.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mContent.finish();
                }
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For matching links, the text after the last marker becomes the number in a call
                // URI. On API 23 and above, the call is placed only if CALL_PHONE is already
                // granted; otherwise only a permission request with code 111 is made, and no call
                // follows here.
                if (url.contains("")) {
                    int positio = url.lastIndexOf("");
                    String number = url.substring(positio + "".length());
                    uri = Uri.parse("" + number);
                    if (Build.VERSION.SDK_INT >= 23) {
                        int permissionCheck = ContextCompat.checkSelfPermission(mContent, Manifest.permission.CALL_PHONE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(mContent, new String[]{Manifest.permission.CALL_PHONE}, 111);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                            mContent.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        mContent.startActivity(intent);
                    }
                } else {
                    // Other links are rewritten and loaded here. Storing them in origin_url means
                    // a later rebind reloads the page the user navigated to.
                    origin_url = filterUrl(url);

                    view.loadUrl(origin_url);
                }

                // Returning true for every link keeps the WebView from loading anything on its
                // own.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress below 100 shows the dialog if it is not already up; reaching 100
                // dismisses it.
                if (newProgress == 100) {
                    pd.dismiss();
                    Log.e("", "" + height);
                } else {
                    if (!pd.isShowing())
                        pd.show();
                }
                super.onProgressChanged(view, newProgress);
            }


        });


    }

    /**
     * Adds fromapp=1 to news wap links that lack it, joined with & when a query exists and ?
     * otherwise. A link ending in ?id=5 becomes ?id=5&fromapp=1, and one with no query gets
     * ?fromapp=1. Other links pass through unchanged.
     */
    private String filterUrl(String url) {
        if (url.contains("news.bravidor.cn/wap")) {

            if (url.contains("?") && !url.contains("fromapp=1")) {
                url += "&fromapp=1";
            } else {
                if (!url.contains("?") && !url.contains("fromapp=1"))
                    url += "?fromapp=1";
            }

        }
        Log.e("", url);

        return url;
    }
}
