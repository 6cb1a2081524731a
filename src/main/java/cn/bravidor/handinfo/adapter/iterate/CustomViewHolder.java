/*
 * Caches the info text view and the button-like text view of a custom-info row, looked up once by
 * id so binding code can reuse them without searching the view again.
 */
package cn.bravidor.handinfo.adapter.iterate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bravidor.handinfo.R;

/**
 * 自定义资讯详细 ViewHolder
 */

class CustomViewHolder extends RecyclerView.ViewHolder {
    TextView customInfo;
    TextView btnCustom;

    public CustomViewHolder(View view) {
        super(view);

        customInfo = (TextView) view.findViewById(R.id.customInfo);
        btnCustom = (TextView) view.findViewById(R.id.btnCustom);

    }
}
