/*
 * Wraps LinearLayoutManager so that an exception during layout or vertical scrolling is printed
 * and swallowed instead of propagating. Predictive item animations are also turned off, so
 * RecyclerView runs no pre-layout pass for item animations.
 */
package cn.bravidor.handinfo.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public class MyLinearLayoutManager2 extends LinearLayoutManager {

    public MyLinearLayoutManager2(Context context) {
        super(context);
    }
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        /**
         * try-catch防止崩溃
         */
        try {
            // Any exception here is only logged, so a failed pass leaves the children as the
            // partial layout left them.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stays 0 when the scroll throws, which RecyclerView reads as no distance consumed.
        int orientation = 0;
        try {
             orientation = super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ss","刮了");
        }
        return orientation;
    }

}
