/*
 * A WebView that sorts each scroll into reaching the bottom of the page, being back at the top, or
 * plain scrolling. It reports each case to an optional listener.
 */
package cn.bravidor.handinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {
	/**
	 * May stay unset (RechargeProtocolActivity sets none); scrolling then reports nothing.
	 */
	public OnScrollChangeListener listener;
	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context) {
		super(context);
	}
    //滑动监听
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener == null) return;
		// Content height is in CSS pixels, so it is multiplied by the scale to compare it with
		// on-screen pixels.
		float heightSum = getContentHeight()* getScale();//webView内容的总高度(包括不可见部分)于当前手机的分辨率的高度的乘数(不同的分辨率乘数不同)
		// A gap under one pixel counts as the end; for example 2000 = 800 + 1200. The end is
		// checked before the top, so a page that fits on screen reports end and not top.
		if (Math.abs(heightSum-(getHeight() + getScrollY())) < 1){
				listener.onPageEnd(l, t, oldl, oldt);
		}else if(getScrollY()==0){
			listener.onPageTop(l, t, oldl, oldt);
		}else{
			listener.onScrollChanged(l, t, oldl, oldt);
		}
	}
	public void setOnScrollChangeListener(OnScrollChangeListener listener){
		this.listener = listener;
	}
	//自定义滑动监听接口
	public interface OnScrollChangeListener{
		void onPageEnd(int l, int t, int oldl, int oldt);
		void onPageTop(int l, int t, int oldl, int oldt);
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
