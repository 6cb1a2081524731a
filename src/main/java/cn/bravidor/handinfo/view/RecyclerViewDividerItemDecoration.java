/*
 * Item decoration that reserves space under each RecyclerView item and paints a divider there. The
 * divider drawable comes from the theme's listDivider attribute, and the orientation is validated
 * against LinearLayoutManager's two values. onDraw dispatches on orientation; the horizontal path
 * paints a bar mDividerHeight tall below each child across the padded width. getItemOffsets
 * reserves matching bottom space: the drawable's intrinsic height in vertical mode, mDividerHeight
 * otherwise.
 */
package cn.bravidor.handinfo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class RecyclerViewDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * These alias LinearLayoutManager's constants, so callers can pass either.
     */
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    private static final String TAG  = RecyclerViewDividerItemDecoration.class.getName();
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private static final int ITEMPAGE_BETWEEN = 10;
    private Drawable mDivider;//分隔线
    private int mDividerHeight = 2;//分割线高度，默认为2px
    private int mOrientation;//列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
    private Context mContext;
    private Paint mPaint;

    public RecyclerViewDividerItemDecoration(Context context, int orientation) {
        mContext = context;
        // With a single-attribute array, index 0 is listDivider; the array is recycled once the
        // drawable has been read.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Same as the two-argument constructor, but it replaces the default 2 px bar height.
     */
    public RecyclerViewDividerItemDecoration(Context context, int orientation, int dividerHeight) {
        mContext = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
        mDividerHeight = dividerHeight;

    }

    /**
     * 设置列表的方向
     */
    public void setOrientation(int orientation) {
        // Any other value throws IllegalArgumentException, which propagates out of both
        // constructors.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent, state);
        } else {
            drawHorizontal(c, parent, state);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Log.e(TAG,"drawVertical没有填写");
    }

    public void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontally, the bar spans from the left padding to the measured width minus the right
        // padding.
        final int top = parent.getPaddingLeft();
        final int bottom = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts just below the child and its bottom margin, for example bottom 300,
            // margin 0 and height 2 give 300 to 302.
            final int left = child.getBottom() + params.bottomMargin;
            final int right = left + mDividerHeight;
            // The drawable and the paint are each drawn only when non-null, so both can paint the
            // same bar.
            if (mDivider != null) {
                mDivider.setBounds(top, left, bottom, right);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(top, left, bottom, right, mPaint);
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mOrientation == VERTICAL_LIST) {
            // Vertical mode sizes the gap from the drawable's intrinsic height, not from
            // mDividerHeight.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            // The gap equals the bar height used in drawHorizontal, so the bar fits below each
            // item.
            outRect.set(0, 0, 0, mDividerHeight);
        }

    }
}
