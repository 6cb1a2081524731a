/*
 * Feeds a list or grid widget with one text label per item, reusing recycled views through a
 * holder stored in the view's tag. Items may be PinZhongS or ShiChangS objects, shown by name, or
 * plain strings that also carry the matching isImport entry as a tag. A PinZhongS row is
 * highlighted when its position equals AdapterHangQing.select_pz_position.
 */
package cn.bravidor.handinfo.adapter.iterate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.bean.PinZhongS;
import cn.bravidor.handinfo.bean.ShiChangS;

import java.util.List;

public class GridAdapter extends android.widget.BaseAdapter {
    private LayoutInflater mInflater = null;
    private Context context;
    private List data;
    private List isImport;

    public GridAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemHolder holder;

        if (convertView == null) {
            holder = new ItemHolder();
            convertView = mInflater.inflate(
                    R.layout.item_textview_layout,
                    null);
            // The inflated layout's root is itself the TextView, so the label is the whole cell.
            holder.label = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        String item;
        if (data.get(position) instanceof PinZhongS) {

            item = ((PinZhongS) data.get(position)).getName();
            // The selection is a static field read at draw time, so a change shows only after the
            // grid redraws.
            if (AdapterHangQing.select_pz_position == position) {
                holder.label.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                holder.label.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            }
        } else if (data.get(position) instanceof ShiChangS) {
            item = ((ShiChangS) data.get(position)).getName();
        } else {
            item = (String) data.get(position);
            // isImport is read at the same index as data, so for string items it must be at least
            // as long as data.
            holder.label.setTag(R.id.tag_import, isImport.get(position));
        }


        holder.label.setText(item);
        return convertView;
    }

    static class ItemHolder {
        TextView label;
    }

    /**
     * Neither setter notifies the widget, so callers must refresh it. The one-argument form leaves
     * isImport as it was.
     */
    public void setData(List data, List isImport) {
        this.data = data;
        this.isImport = isImport;
    }

    public void setData(List data) {
        this.data = data;
    }
}
