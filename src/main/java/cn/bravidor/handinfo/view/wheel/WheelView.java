/*
 * Shows a vertical strip of adapter-made rows centred on currentItem and lets touch gestures move
 * that index. rebuildItems discards and recreates every row whenever the index or adapter changes,
 * padding positions before the first or after the last item with empty rows so the selected row
 * stays in the middle. onTouchEvent turns vertical drag distance into whole-row steps through
 * setCurrentItem; a release that never passed the drag threshold is treated as a tap on the row
 * under the finger. Change, scroll and click listeners are kept in separate lists, and
 * dispatchDraw marks the middle row with two lines.
 */
package cn.bravidor.handinfo.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.bravidor.handinfo.adapter.wheel.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件 竖直显示visibleItems个条目，当前项在正中；上下拖动每过一个条目高度换一项，
 * 点击某一条目即选中该项。条目由WheelViewAdapter提供，超出范围的位置用getEmptyItem补齐。
 */
public class WheelView extends LinearLayout {
    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    /**
     * Zero-based index into the adapter's items, kept within 0 and count-1 by setCurrentItem and
     * setViewAdapter whenever the adapter has items.
     */
    private int currentItem = 0;
    /**
     * Used as row count by rebuildItems, getItemHeight, the tap mapping and dispatchDraw. An odd
     * value such as 5 gives two rows on each side of the selected one.
     */
    private int visibleItems = DEF_VISIBLE_ITEMS;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private float lastY;//上一次计算时的触点位置
    private float scrollY;//未满一个条目高度的拖动距离
    /**
     * Becomes true once a gesture drags past a quarter of a row and stays true until release,
     * which is how ACTION_UP tells a drag from a tap.
     */
    private boolean isScrolling;
    private Paint linePaint;

    /**
     * Registered with whichever adapter is current. On a data change it re-clamps the index and
     * then rebuilds, because setCurrentItem alone rebuilds only when the index moves.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setCurrentItem(currentItem);
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint = new Paint();
        // Color and 2-pixel stroke used by dispatchDraw for the lines around the selected row.
        linePaint.setColor(Color.parseColor("#65B0E9"));
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The old adapter is unregistered first, so it can no longer push changes into this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // 新的数据可能比原来少，当前项按新数据的范围重新限定
        int count = getItemsCount();
        // Assigned directly, so no change listener hears about it. For example index 30 with a new
        // count of 28 becomes 27, and a count of 0 gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        // Rows are rebuilt even when the index stays, since the rows must come from the new
        // adapter.
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 超出范围的下标限定到第一项或最后一项；当前项改变时通知OnWheelChangedListener
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items, or no adapter, the call is ignored and the index keeps its old value.
        if (count == 0) {
            return;
        }
        // Out-of-range requests are pinned to the ends: 15 with 12 items becomes 11, and -3
        // becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        // Setting the same index again neither rebuilds nor notifies anyone.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Rows are rebuilt before listeners run, so a listener already sees the new selection;
            // it gets both the old and the new index.
            rebuildItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    /**
     * No duplicate check; a listener added twice is called twice per change.
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        // A null adapter counts as zero items, which makes setCurrentItem a no-op and leaves
        // rebuildItems with nothing to add.
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * 以当前项为中心重新放置可见的条目
     */
    private void rebuildItems() {
        // Every row is discarded and made again on each rebuild; getItem and getEmptyItem always
        // receive a null convertView.
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        int count = getItemsCount();
        // Always creates visibleItems rows. With currentItem 0 and 12 items, positions -2 and -1
        // become empty rows and 0 to 2 are real items.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item;
            if (i >= 0 && i < count) {
                item = viewAdapter.getItem(i, null, this);
            } else {
                item = viewAdapter.getEmptyItem(null, this);
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int getItemHeight() {
        // Measures from the first child, which may be an empty padding row, so empty and real rows
        // need the same height.
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        // Before layout, children report height 0, so the wheel's height is split evenly. If that
        // is also 0 it returns 1, which keeps the divisions in onTouchEvent from dividing by zero.
        return getHeight() > 0 && visibleItems > 0 ? getHeight() / visibleItems : 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even when disabled or without an adapter, so the touches are still consumed
        // instead of reaching views underneath.
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops an enclosing scrolling parent from taking over the vertical drag for
                    // the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastY = event.getY();
                scrollY = 0;
                isScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY minus the new y is positive when the finger moves up, so an upward drag
                // accumulates positive distance.
                scrollY += lastY - event.getY();
                lastY = event.getY();
                int itemHeight = getItemHeight();
                // The threshold uses integer division; with 40 px rows a drag must exceed 10 px.
                // onScrollingStarted fires at most once per gesture.
                if (!isScrolling && Math.abs(scrollY) > itemHeight / 4) {
                    isScrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // 向上拖动显示后面的条目，每满一个条目高度换一项
                int steps = (int) (scrollY / itemHeight);
                if (steps != 0) {
                    // The cast truncates toward zero and the remainder is kept. For example,
                    // scrollY 95 with 40 px rows gives 2 steps and leaves 15; -95 gives -2 and
                    // leaves -15.
                    scrollY -= steps * itemHeight;
                    // At either end the index is clamped but scrollY was already reduced, so
                    // overscroll does not build up and the wheel responds at once when dragged
                    // back.
                    setCurrentItem(currentItem + steps);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release after a drag only ends scrolling; it never also counts as a tap.
                if (isScrolling) {
                    isScrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 点击：按触点所在的行算出条目下标
                    int row = (int) (event.getY() / getItemHeight());
                    int index = currentItem - visibleItems / 2 + row;
                    // Taps on padding rows beyond either end fall outside the item range and are
                    // ignored entirely.
                    if (index >= 0 && index < getItemsCount()) {
                        // Change listeners, if the index moved, run before the click listeners;
                        // click listeners fire even when the tapped row was already selected.
                        setCurrentItem(index);
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
        }
        // The wheel consumes every touch event it receives.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the two lines appear on top of the rows.
        super.dispatchDraw(canvas);
        // 在当前项的上下各画一条线
        int center = visibleItems / 2;
        // Needs at least center+1 rows; with no adapter there are no children and no lines are
        // drawn. Child at index center is always the selected row, since rebuildItems places it
        // there.
        if (getChildCount() > center) {
            View child = getChildAt(center);
            canvas.drawLine(0, child.getTop(), getWidth(), child.getTop(), linePaint);
            canvas.drawLine(0, child.getBottom(), getWidth(), child.getBottom(), linePaint);
        }
    }
}
