/*
 * Shows news search results on top of NewsBaseAdapter, filling the date and title of each
 * InfoViewHolder from the shared dataSource. When data_type is 1, each title also gets a leading
 * marker icon chosen by the item's isfreeForShow value.
 */
package cn.bravidor.handinfo.adapter.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.adapter.holder.InfoViewHolder;
import cn.bravidor.handinfo.adapter.iterate.NewsBaseAdapter;
import cn.bravidor.handinfo.bean.News;

public class AdapterSearchResult extends NewsBaseAdapter {

    private int data_type=1;

    public AdapterSearchResult(Context context, int data_type) {
        super(context);
        this.data_type = data_type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {

        return null;
    }

    @Override
    protected void setItemValue(InfoViewHolder holder, int position) {

        if (data_type==1) {
            Drawable drawable;
            // A value of "2" picks the red icon, "1" the yellow one, and any other value gives no
            // icon.
            if (((News) dataSource.get(position)).getIsfreeForShow().equals("2")) {
                drawable = context.getResources().getDrawable(R.drawable.red_xm);
            }else if (((News) dataSource.get(position)).getIsfreeForShow().equals("1")) {
                drawable = context.getResources().getDrawable(R.drawable.yellow_xm);
            }else {
                drawable=null;
            }
            if (drawable != null) {
                // setCompoundDrawables draws nothing unless bounds are set, so the drawable is
                // first sized to its minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_newstitle.setCompoundDrawables(drawable, null, null, null);
                holder.tv_newstitle.setCompoundDrawablePadding(5);
            } else {
                // Holders are recycled, so clearing here stops a row without a marker from keeping
                // the previous row's icon.
                holder.tv_newstitle.setCompoundDrawables(null, null, null, null);
            }
        }
        holder.tv_newsdate.setText(((News) dataSource.get(position)).getNdate());
        holder.tv_newstitle.setText(((News) dataSource.get(position)).getNtitle());

    }

    @Override
    protected void onBindCustomViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void setNewsStartPositio() {
        newsStartPositio = 0;
    }

    @Override
    protected int getCustomItemCount() {
        // A null dataSource counts as zero rows.
        return dataSource == null ? 0 : dataSource.size();
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // every row is a news item
        return TYPENEWS;
    }
}
