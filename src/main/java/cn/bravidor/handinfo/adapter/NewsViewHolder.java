/*
 * Holds the date, title and clickable container of one news row and binds a News into them,
 * publishing that News on the RxBus when the row is tapped.
 */
package cn.bravidor.handinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.News;
import cn.bravidor.handinfo.rxjava.RxBus;

class NewsViewHolder extends RecyclerView.ViewHolder {
    TextView date;
    TextView title;
    FrameLayout container;

    public NewsViewHolder(View v) {
        super(v);
        date = (TextView) v.findViewById(R.id.newsdate);
        title = (TextView) v.findViewById(R.id.newstitle);
        container = (FrameLayout) v.findViewById(R.id.list_item);
    }

    /**
     * Writes into the holder passed in rather than this instance, so the argument must be a
     * NewsViewHolder or the cast throws ClassCastException.
     */
    public void bindNews(final News news, RecyclerView.ViewHolder holder) {
        ((NewsViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind replaces the listener, so subscribers receive the News captured by the
                // latest bind.
                RxBus.getDefault().post(news);

            }
        });
        ((NewsViewHolder) holder).date.setText(news.getNdate());
        ((NewsViewHolder) holder).title.setText(news.getNtitle());
    }
}
