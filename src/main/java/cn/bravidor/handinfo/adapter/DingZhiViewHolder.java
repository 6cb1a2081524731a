/*
 * Caches the title, subtitle, container and linear-layout views of one customised-list row so the
 * adapter can fill them without repeated lookups; ZiXunAdapter sets the title text and hides the
 * subtitle.
 */
package cn.bravidor.handinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravidor.handinfo.R;

class DingZhiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView title;
    TextView subtitle;
    FrameLayout container;
    LinearLayout linearLayout;

    public DingZhiViewHolder(View v) {
        super(v);
        // Each lookup runs once per inflated row; an id absent from the layout leaves its field
        // null.
        title = (TextView) v.findViewById(R.id.qudingzhi_list_item_tv);
        subtitle = (TextView) v.findViewById(R.id.qudingzhi_list_item_tv2);
        container = (FrameLayout) v.findViewById(R.id.list_item);
        linearLayout = (LinearLayout) v.findViewById(R.id.qudingzhi_linearlyout);
    }

    @Override
    public void onClick(View v) {

    }

}
