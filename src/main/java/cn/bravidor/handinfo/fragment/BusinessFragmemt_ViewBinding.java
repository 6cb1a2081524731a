/*
 * Binds BusinessFragmemt's WebView and SwipeRefreshLayout: the constructor finds each view in the
 * source tree by id and assigns it to the fragment's package-visible field. findRequiredViewAsType
 * fails if a view is missing or has the wrong type. unbind clears both fields, and a second unbind
 * throws IllegalStateException.
 */
package cn.bravidor.handinfo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class BusinessFragmemt_ViewBinding implements Unbinder {
    private BusinessFragmemt target;

    public BusinessFragmemt_ViewBinding(BusinessFragmemt target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.business_webview, "field 'webView'", WebView.class);
        target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);

    }

    @Override
    public void unbind() {
        BusinessFragmemt target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.swipe_container = null;
    }
}
