/*
 * Stand-in for LoadingMoreFooter of XRecyclerView 1.x (com.jcodecraeer:xrecyclerview), which no registry
 * serves: the last item of the list while loading more is enabled. It shows "loading" during a load and
 * "no more" once the list says so, and takes no room otherwise.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private final TextView statusText;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        statusText = new TextView(context);
        addView(statusText);
        setState(STATE_COMPLETE);
    }

    void setState(int state) {
        statusText.setText(state == STATE_NOMORE ? "没有更多了" : "正在加载...");
        setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getVisibility() == GONE) {
            // RecyclerView still lays out a GONE item, so it is given no height
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
