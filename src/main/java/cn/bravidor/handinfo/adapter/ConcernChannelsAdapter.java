/*
 * Supplies grid cells for a list of channel names, showing each name in a rounded cell whose
 * selection flag lives in the view's tag.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bravidor.handinfo.R;

import java.util.List;

/**
 * 注册时选择关注频道的网格 每项的tag为Integer：0未选中，1选中，由RegistActivity的点击事件切换
 */
public class ConcernChannelsAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<String> list;
    private LayoutInflater layoutInflater;

    public ConcernChannelsAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index the list without this guard.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only newly inflated cells get tag 0 and the unselected style. A reused convertView keeps
        // its last tag and background, and only its text is replaced.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.market_gridview_item, parent, false);
            view.setTag(0);//默认未选中
            TextView tv = (TextView) view.findViewById(R.id.market_gv_tv);
            // 未选中的样式与点击取消选中后相同：灰底蓝边
            GradientDrawable marketDrawable = new GradientDrawable();
            marketDrawable.setColor(Color.parseColor("#ececec"));
            // The radius of 30 and the stroke width of 3 are in pixels, not dp.
            marketDrawable.setCornerRadius(30);
            marketDrawable.setStroke(3, Color.parseColor("#65B0E9"));
            tv.setBackgroundDrawable(marketDrawable);
            tv.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
        ((TextView) view.findViewById(R.id.market_gv_tv)).setText(list.get(position));
        return view;
    }
}
