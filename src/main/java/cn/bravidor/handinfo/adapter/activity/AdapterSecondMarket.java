/*
 * Lists custom market news on top of NewsBaseAdapter. Every row shows its subscribe button, and
 * tapping a title hands the entry to an OnClickHqDetail listener. Each CustomMaketBean is copied
 * into a News object at bind time for that callback. An empty list shows a single tip row instead,
 * and title holders display the text given through setMsg.
 */
package cn.bravidor.handinfo.adapter.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bravidor.handinfo.adapter.holder.InfoViewHolder;
import cn.bravidor.handinfo.adapter.holder.TitleViewHolder;
import cn.bravidor.handinfo.adapter.iterate.NewsBaseAdapter;
import cn.bravidor.handinfo.bean.CustomMaketBean;
import cn.bravidor.handinfo.bean.News;

public class AdapterSecondMarket extends NewsBaseAdapter {
    /**
     * Text for title holders. It is read only during binding, so set it before the list is bound.
     */
    private String msg;
    private OnClickHqDetail listenser;

    public void setOnClickHqDetail(OnClickHqDetail listenser) {
        this.listenser = listenser;
    }

    public interface OnClickHqDetail {
        void onClike(News news);
    }

    public AdapterSecondMarket(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {

        return null;
    }

    @Override
    protected void setItemValue(InfoViewHolder holder, int position) {
        holder.btn_dy.setVisibility(View.VISIBLE);
        holder.tv_newsdate.setText(((CustomMaketBean) dataSource.get(position)).getNdate());
        holder.tv_newstitle.setText(((CustomMaketBean) dataSource.get(position)).getNtitle());
        // The copy is built on each bind and captured by the click listener, so a tap reports the
        // entry bound to that row at the time.
        final News news = new News();
        news.setNewsid(((CustomMaketBean) dataSource.get(position)).getNewsid());
        news.setNdate(((CustomMaketBean) dataSource.get(position)).getNdate());
        news.setNtitle(((CustomMaketBean) dataSource.get(position)).getNtitle());
        news.setType(((CustomMaketBean) dataSource.get(position)).getType());
        news.setIsfreeForShow(((CustomMaketBean) dataSource.get(position)).getIsfreeForShow());

        holder.tv_newstitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener is invoked directly, so setOnClickHqDetail must have been called
                // before any title is tapped.
                listenser.onClike(news);
            }
        });
    }

    @Override
    protected void onBindCustomViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).tv_title.setText(msg);
        }
    }


    @Override
    protected void setNewsStartPositio() {
        newsStartPositio = 0;
    }

    @Override
    protected int getCustomItemCount() {

        // Null or empty data still reports one row, which getCustomItemViewType turns into the tip
        // row.
        return dataSource == null || dataSource.size() == 0 ? 1 : dataSource.size();
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // an empty list shows a single tip row, otherwise news rows
        return position == 0 && (dataSource == null || dataSource.size() == 0) ? TYPE_NO : TYPENEWS;
    }


}
