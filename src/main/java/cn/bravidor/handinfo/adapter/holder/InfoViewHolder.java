/*
 * Holds the views of one list row: a date text, a title text, a third text view and the row's
 * FrameLayout. Each is looked up by id once, so binding code can set them directly.
 */
package cn.bravidor.handinfo.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.R;

/**
 * 资讯左边部分
 */
public class InfoViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_newsdate; //时间
    public TextView tv_newstitle;//资讯标题
    public TextView btn_dy; //常用库
    public FrameLayout rootView; //面板

    public InfoViewHolder(View itemView) {
        super(itemView);
        this.tv_newsdate = (TextView) itemView.findViewById(R.id.newsdate);
        this.tv_newstitle = (TextView) itemView.findViewById(R.id.newstitle);
        this.btn_dy = (TextView) itemView.findViewById(R.id.btn_dy);
        // AdapterCustomNews sets a click listener on rootView each time it binds a row.
        this.rootView = (FrameLayout) itemView.findViewById(R.id.list_item);
    }
}
