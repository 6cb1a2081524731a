/*
 * Keeps an adapter's context, a raw list of items and a load-more flag, and lets callers replace
 * or append pages of data. Each change ends in noitfyData, which subclasses route to their own
 * refresh. setMoreData stops appending once about 1000 items are held and treats a short page as
 * the last one.
 */
package cn.bravidor.handinfo.adapter.iterate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象基类
 */

public abstract class BaseAdapter extends RecyclerView.Adapter {
    protected Context context;
    protected List dataSource;
    /**
     * Tells the paging caller whether another page may be requested; it is cleared when a page is
     * short or the cap is reached.
     */
    private boolean loadMore = true;

    public BaseAdapter(Context context) {
        this.context = context;
        this.dataSource = new ArrayList();
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    protected static String getTag() {
        return BaseAdapter.class.getName();
    }

    /**
     * @param list 传入资讯集合
     */
    public void setData(List list) {
        // A null list only logs; the current items stay and the view is still refreshed.
        if (list == null) {
            Log.e(getTag(), "");
        } else {
            setLoadMore(true);

            dataSource.clear();
            dataSource.addAll(list);
        }
        noitfyData();
    }

    /**
     * 上拉加载数据
     *
     * @param list 加载更多的数据
     */
    public void setMoreData(List list) {
        // Once 1000 or more items are held, the new page is dropped rather than appended. Pages
        // below 100 items mark the end. With 950 items held, a full page of 100 makes 1050, and
        // the next call is refused.
        if (dataSource.size() >= 1000) {

            ToastUtil.showMsg_By_String(context, context.getResources().getString(R.string.nomore), 0);
            Log.d(getTag(), "超过指定条数了");
            setLoadMore(false);

        } else {
            if (list.size() < 100) {

                Log.d(getTag(), "数据库页码达到上限了");
                if (list.size() == 0)
                    ToastUtil.showMsg_By_String(context, context.getResources().getString(R.string.nomore), 0);
                setLoadMore(false);

            } else {

                setLoadMore(true);

            }
            dataSource.addAll(list);
            noitfyData();
        }
    }

    /**
     * Clears the items without refreshing the view, so rows change only on a later setData,
     * setMoreData or notify call.
     */
    public void cleanDataSource() {
        if (dataSource == null) {
            Log.e(getTag(), "cleanDataSource()中dataSource");
        } else {
            dataSource.clear();
        }
    }


    protected abstract void noitfyData();

    public abstract void setOnItemClickListenser(MyRecycleView.OnItemClickListenser listenser);

}
