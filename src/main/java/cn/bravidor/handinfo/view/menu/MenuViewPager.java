/*
 * ViewPager whose height is fixed to the natural height of the page at position current. MenuView
 * registers pages with setObjectForPosition and calls resetHeight on page selection. resetHeight
 * stores the position and requests a new layout, and onMeasure then measures that page and forces
 * the pager's height to match it.
 */
package cn.bravidor.handinfo.view.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class MenuViewPager extends ViewPager {

    @SuppressLint("UseSparseArrays")
    private Map<Integer,View> mChildrenViews = new LinkedHashMap<>();
    private int height = 0;
    private int current;

    public MenuViewPager(Context context) {
        super(context);
    }

    public MenuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        // Assumes positions are registered as 0..n-1; without a page at current, the last computed
        // height, initially 0, is kept.
        if (mChildrenViews.size() > current) {
            final View childrenView = mChildrenViews.get(current);
            childrenView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = childrenView.getMeasuredHeight()+getPaddingBottom()+getPaddingTop();
        }
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void resetHeight(int current) {
        this.current = current;
        if (mChildrenViews.size() > this.current) {
            // The cast requires the pager's parent to be a LinearLayout; setLayoutParams triggers
            // the remeasure.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.height = height;
            }
            setLayoutParams(layoutParams);
        }
    }

    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position,view);
    }

}
