/*
 * Clickable link text that opens WebViewActivity with its URL and title, drawn underlined in the
 * bd_wallet_text_gray color.
 */
package com.baidu.paysdk.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.wallet.core.utils.ResUtils;

class BindCardLinkSpan extends ClickableSpan {
    final BindCardImplActivity activity;
    final String url;
    final String title;


    BindCardLinkSpan(BindCardImplActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }


    @Override
    public void onClick(View widget) {
        // Builds the intent with activity.getActivity() as the context, then starts it through the
        // activity itself.
        Intent intent = new Intent(activity.getActivity(), WebViewActivity.class);
        intent.putExtra("jump_url", url);
        intent.putExtra("webview_title_string", title);
        activity.startActivity(intent);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the span's default drawing, so the link is gray rather than the default link
        // color but stays underlined.
        ds.setColor(ResUtils.getColor(activity.getActivity(), "bd_wallet_text_gray"));
        ds.setUnderlineText(true);
    }
}
