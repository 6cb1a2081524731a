/*
 * Shows a RecyclerView of market entries, each with a title and a date, from a CustomMaketBean
 * list supplied through setData. Until setData runs, the list is null and getItemCount reports
 * zero rows. setData swaps in the new list reference and calls notifyDataSetChanged so every row
 * binds again. Taps on a row container go, with the tapped view and its position, to the myClick
 * listener set through setmItemOnClickListener.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.CustomMaketBean;

import java.util.List;

public class MaketListViewAdapterTow extends RecyclerView.Adapter {

    private Context context;
    private myClick mItemOnClickListener;
    private List<CustomMaketBean> list;
    private View headerView, footerView;

    public MaketListViewAdapterTow(Context context) {
        this.context = context;
    }

    /**
     * Ignores viewType: every row uses the tablet or phone news layout, chosen by App.isPad().
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                         int viewType) {
        View view;
        if (App.isPad()) {
            view = LayoutInflater.from(context).inflate(R.layout.item_news_ipad,
                    viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_news,
                    viewGroup, false);
        }
        RecyclerView.ViewHolder mViewHolder = new NewsHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                             final int position) {
        ((NewsHolder) viewHolder).itemContainer
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // A new listener is attached on every bind so that it captures the row's
                        // current position; mItemOnClickListener must be registered before any
                        // tap.
                        mItemOnClickListener.myOnClick(v, position);
                    }
                });

        ((NewsHolder) viewHolder).titleView.setText(list.get(position)
                .getNtitle());
        ((NewsHolder) viewHolder).dateView.setText(list.get(position)
                .getNdate());

    }

    class NewsHolder extends RecyclerView.ViewHolder implements
            OnClickListener {

        TextView titleView, dateView;
        FrameLayout itemContainer;

        public NewsHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.newstitle);
            dateView = (TextView) itemView.findViewById(R.id.newsdate);
            itemContainer = (FrameLayout) itemView.findViewById(R.id.list_item);

        }

        @Override
        public void onClick(View v) {

        }

    }

    /**
     * Receives the tapped container view and its adapter position.
     */
    public interface myClick {
        void myOnClick(View v, int position);
    }

    public void setmItemOnClickListener(myClick listener) {
        mItemOnClickListener = listener;
    }

    @Override
    public int getItemCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show only after another
     * notify.
     */
    public void setData(List<CustomMaketBean> data) {
        list = data;
        notifyDataSetChanged();
    }

}
