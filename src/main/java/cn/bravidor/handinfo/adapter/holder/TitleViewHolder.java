/*
 * Holds one title TextView, looked up by id once. AdapterCustom and AdapterCustomNews write a
 * message into it for the TYPE_NO row.
 */
package cn.bravidor.handinfo.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bravidor.handinfo.R;

/**
 * 标题
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_title;
    public TitleViewHolder(View itemView) {
        super(itemView);
        this.tv_title = (TextView) itemView.findViewById(R.id.title);
    }
}
