/*
 * Holds the date text, title text and frame of a news row, looked up once from the inflated row so
 * an adapter can refill them on each bind without searching the view tree.
 */
package cn.bravidor.handinfo.adapter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.R;

class NewsViewHolder extends RecyclerView.ViewHolder {
    TextView dateText;
    TextView titleText;
    FrameLayout listItem;

    public NewsViewHolder(View itemView) {
        super(itemView);
        dateText = (TextView) itemView.findViewById(R.id.newsdate);
        titleText = (TextView) itemView.findViewById(R.id.newstitle);
        listItem = (FrameLayout) itemView.findViewById(R.id.list_item);
    }
}
