/*
 * Extends XRecyclerView and listens to its own touch events to drive three optional extras: a
 * linked toolbar, a return-to-top view, and a pinch listener. During a touch, while the first
 * visible position is 0, the toolbar hides when the finger drags downward and shows otherwise.
 * Each scroll callback updates firstPosition, tints the toolbar by that position and shows the
 * return-to-top view once the last visible position passes 35. A pinch is measured between the
 * second finger landing and one of two fingers lifting. State is shared across calls: y spans
 * down-to-move, nLenStart spans pointer down-to-up, and firstPosition spans scroll-to-touch.
 */
package cn.bravidor.handinfo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyRecycleView extends XRecyclerView implements View.OnTouchListener {
    private Toolbar toolbar;//联动的toobar
    /**
     * Written only by setLinkToolbarColor, and only when a toolbar is set and the layout manager
     * is a LinearLayoutManager. Until the first such scroll it stays 0, so touch handling treats
     * the list as being at the top.
     */
    private int firstPosition = 0;
    private View returnTopView;
    /**
     * Finger Y recorded on ACTION_DOWN; ACTION_MOVE compares against it to get the drag direction.
     */
    float y = 0;
    private OnFontGestureListener listenser;

    public MyRecycleView(Context context) {
        super(context);
        this.setOnTouchListener(this);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setReturnTopView(View returnTopView) {
        this.returnTopView = returnTopView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
       // Returning false leaves the event unconsumed, so the view's own touch handling and
       // scrolling still run.
       setLinkToolbar(event);
        if (listenser != null) {
            setPageSize(event);
        }
        return false;
    }

    /**
     * Distance between the two fingers when the second one landed, compared against the distance
     * when one of them lifts.
     */
    double nLenStart = 0;

    private void setPageSize(MotionEvent event) {
        int pCount = event.getPointerCount();
        event.getAction();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //多点触屏
            case MotionEvent.ACTION_POINTER_DOWN:
                // On ACTION_POINTER_DOWN the count already includes the new finger, so 2 means the
                // second finger has just touched down.
                if (2 == pCount) {
                    //获取初始的两点坐标

                    Point[] pStart = new Point[pCount];
                    for (int i = 0; i < pCount; i++) {
                        float x = event.getX(i);
                        float y = event.getY(i);
                        pStart[i] = new Point((int) x, (int) y);
                    }
                    //获取两点X和Y方向上的距离
                    int xLen = Math.abs(pStart[0].x - pStart[1].x);
                    int yLen = Math.abs(pStart[0].y - pStart[1].y);
                    //计算两点之间的距离
                    nLenStart = Math.sqrt((double) yLen * yLen + (double) xLen * xLen);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // On ACTION_POINTER_UP the lifting finger is still counted, so 2 means going from
                // two fingers to one.
                if (2 == pCount) {
                    Point[] pStart = new Point[pCount];
                    for (int i = 0; i < pCount; i++) {
                        float x = event.getX(i);
                        float y = event.getY(i);
                        pStart[i] = new Point((int) x, (int) y);
                    }
                    int xLen = Math.abs(pStart[0].x - pStart[1].x);
                    int yLen = Math.abs(pStart[0].y - pStart[1].y);
                    double nLenEnd = Math.sqrt((double) yLen * yLen + (double) xLen * xLen);
                    // Start 50, end 80 reports zoom true. An equal distance reports false. The x
                    // and y arguments are always passed as 0.
                    if (nLenEnd > nLenStart) {
                        //放大
                        listenser.onChange(0, 0, true);
                    } else {
                        //缩小
                        listenser.onChange(0, 0, false);
                    }
                }
                break;
        }
    }

    private void setLinkToolbar(MotionEvent event) {
        if (toolbar != null) {
            // Drag-linked hiding applies only at the top of the list; at any other first position
            // the toolbar is simply forced visible.
            if (firstPosition == 0) {
                // Assumes the child at index 0 is the refresh header whenever firstPosition is 0,
                // otherwise this cast throws.
                ArrowRefreshHeader g_default = (ArrowRefreshHeader) (getChildViewHolder(getChildAt(0)).itemView);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 头部处于状态1时不显示toolbar
                        if (g_default.getState() != 1) {
                            toolbar.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A positive difference means the finger moved down the screen since
                        // ACTION_DOWN. For example, down at 100 and move to 130 hides the toolbar,
                        // while a move to 90 shows it.
                        if (event.getY() - y > 0) {
                            toolbar.setVisibility(View.GONE);
                        } else {
                            toolbar.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }
    public interface OnFontGestureListener {
        public void onChange(int x, int y, boolean zoom);
    }
    @Override
    public void onScrolled(int dx, int dy) {
        // Every scroll callback refreshes the toolbar tint and the return-to-top visibility.
        super.onScrolled(dx, dy);
        setLinkToolbarColor(dy);
        returnTop();
    }

    private int alpha;

    private void setLinkToolbarColor(int dy) {
        if (toolbar != null) {
            // Other layout managers leave firstPosition and the toolbar color unchanged.
            if (getLayoutManager() instanceof LinearLayoutManager) {
                firstPosition = ((LinearLayoutManager) (getLayoutManager())).findFirstVisibleItemPosition();
                // Alpha grows with the first visible position: position 1 gives 114, position 2
                // gives 229, and position 3 or more gives 255.
                alpha = Math.min(255, (int) (51 * 2.25 * firstPosition));
                // Alpha is capped at 255, so the color is set on every scroll callback.
                int color = Color.argb(alpha, 119, 136, 153);
                toolbar.setBackgroundColor(color);
            }
        }
    }

    /**
     * 计算滑动高度
     * @return
     */
    public int getScollYDistance() {
        // Estimates scrolled distance by assuming every item above has the first visible item's
        // height. For example, position 3, height 200 and top -50 give 3*200+50=650. Needs a
        // LinearLayoutManager and a visible child.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    private void returnTop() {
        if (null == returnTopView) {
            Log.d("returnTop", "没有设置returnTopView");
        } else {
            LinearLayoutManager mlinearLayoutManager = (LinearLayoutManager) getLayoutManager();
            int aaa = mlinearLayoutManager.findLastVisibleItemPosition();
            // Shown for a last visible position of 36 or more. The click listener is reassigned on
            // every qualifying scroll and smooth-scrolls back to position 0.
            if (aaa > 35) { //如果最后可见的位置大于35
                returnTopView.setVisibility(VISIBLE);
                returnTopView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        smoothScrollToPosition(0);
                    }
                });
            } else {
                returnTopView.setVisibility(GONE);
            }
        }
    }

    /**
     * The pinch handling in onTouch runs only after this listener is set.
     */
    public void setOnFontGestureListener(OnFontGestureListener listenser) {
        this.listenser = listenser;
    }

    public interface OnItemClickListenser<T> {
        void onItemClick(View view, int postion, T t);

    }


}
