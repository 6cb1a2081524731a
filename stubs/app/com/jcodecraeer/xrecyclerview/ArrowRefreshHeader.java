/*
 * Stand-in for ArrowRefreshHeader of XRecyclerView 1.x (com.jcodecraeer:xrecyclerview), which no registry
 * serves: the pull-to-refresh header, item 0 of every XRecyclerView. Its height follows the pull; getState()
 * tells the list (and view/MyRecycleView) where the pull stands, 1 meaning "release to refresh".
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;

    private final TextView statusText;
    private final int refreshHeight;
    private int state = STATE_NORMAL;
    private int visibleHeight = 0;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        addView(statusText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, refreshHeight));
        setState(STATE_NORMAL);
    }

    public int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
        statusText.setText(state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新"
                : state == STATE_REFRESHING ? "正在刷新..." : "下拉刷新");
    }

    int getVisibleHeight() {
        return visibleHeight;
    }

    void setVisibleHeight(int height) {
        visibleHeight = Math.max(0, height);
        requestLayout();
    }

    /** 手指下拉（delta > 0）或回推时调整高度；超过刷新高度即为“释放立即刷新”。 */
    void onMove(float delta) {
        if (visibleHeight > 0 || delta > 0) {
            setVisibleHeight(visibleHeight + (int) delta);
            if (state < STATE_REFRESHING) {
                setState(visibleHeight > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** 松手：处于“释放立即刷新”时进入刷新并返回 true，否则收起。 */
    boolean releaseAction() {
        if (state == STATE_RELEASE_TO_REFRESH) {
            startRefreshing();
            return true;
        }
        if (state != STATE_REFRESHING) {
            setVisibleHeight(0);
        }
        return false;
    }

    void startRefreshing() {
        setState(STATE_REFRESHING);
        setVisibleHeight(refreshHeight);
    }

    void refreshComplete() {
        setState(STATE_NORMAL);
        setVisibleHeight(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(visibleHeight, MeasureSpec.EXACTLY));
    }
}
