/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager. onScrolled records the last
 * visible position. Each scroll-state change hands that position and the new state to the callback
 * set by setOnLoadMoreDataListener, which decides whether to load more. When a return-to-top view
 * was passed in, the same state change also shows or hides it. Until the first onScrolled, the
 * reported position is 0.
 */
package cn.bravidor.handinfo.impl;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bravidor.handinfo.App;

public class LoadMoreDataListener extends RecyclerView.OnScrollListener{
    private LinearLayoutManager mLayoutManager;
   private  Activity mActivity;
    private View returntop;
	public LoadMoreDataListener(LinearLayoutManager layoutManager, Activity activity) {
		super();
		mLayoutManager = layoutManager;
		mActivity=activity;
		
	}
	public LoadMoreDataListener(LinearLayoutManager layoutManager, Activity activity,View returntop) {
		super();
		mLayoutManager = layoutManager;
		mActivity=activity;
		this.returntop=returntop;
		
	}
	/**
     * 方便调用当前类的方法
     *
     * @param layoutManager
     */
    public static LoadMoreDataListener newInstance(LinearLayoutManager layoutManager, Activity mActivity) {
        // Uses the two-argument constructor, so no return-to-top view is toggled.
        return new LoadMoreDataListener(layoutManager,mActivity);
    }

    /**
     * 回调
     */
    private OnLoadMoreDataListener onLoadMoreDataListener;

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public LoadMoreDataListener setOnLoadMoreDataListener(OnLoadMoreDataListener onLoadMoreDataListener) {
        this.onLoadMoreDataListener = onLoadMoreDataListener;
        return this;
    }
    
    public interface OnLoadMoreDataListener {
    	/**
    	 * 
    	 * @param status 滚动状态
    	 * @param lastRow 数据的最后一条目
    	 */
        void loadMoreData(int status,int lastRow);
    }

    /**
     * 最后显示的条目的position
     */
    private int lastVisibleItem = 0;

   

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

		// Both the toggle and the report sit inside this check, so with no callback registered the
		// return-to-top view never changes either.
		if (onLoadMoreDataListener != null) {
			if (returntop!=null) {
				setReturntopShow(lastVisibleItem);
			}
			onLoadMoreDataListener.loadMoreData(newState,lastVisibleItem);
		}

        

    }
	private void setReturntopShow(int lastVisibleItem2) {
		if (App.isPad()) {
			// Shown only past position 25 on tablets and past 15 otherwise. For example, last
			// visible position 20 shows it on a phone but hides it on a tablet, and exactly 15 on
			// a phone still hides it.
			if (lastVisibleItem2 > 25) {
				returntop.setVisibility(View.VISIBLE);
			}else {
				returntop.setVisibility(View.GONE);
			}
		}else {
			if (lastVisibleItem2 > 15) {
				returntop.setVisibility(View.VISIBLE);
			}else {
				returntop.setVisibility(View.GONE);
			}
		}
	}
   
}
