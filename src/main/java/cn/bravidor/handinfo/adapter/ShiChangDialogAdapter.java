/*
 * Adapter for a dialog of selectable strings shown as cells, with a parallel boolean array marking
 * which ones are highlighted. setData installs the list and clears all marks. setPostion rewrites
 * the marks from a list of indices and redraws.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bravidor.handinfo.R;

import java.util.List;

public class ShiChangDialogAdapter extends BaseAdapter {

  private List<String> list;

  LayoutInflater layoutInflater;

  private Context context;

  private boolean[] booleans;

  /**
   * Chooses the cell layout only when a cell is first inflated, so it must be set before cells
   * exist.
   */
  private int type = 1;

  public ShiChangDialogAdapter(Context context, int nCols) {
    this.context = context;
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setData(List<String> list) {
    this.list = list;
    booleans = new boolean[list.size()];
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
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
    ShiChangItemHolder holder;
    if (convertView == null) {
      if (type == 1) {
        convertView = layoutInflater.inflate(R.layout.market_gridview_item, parent, false);
      } else if (type == 2) {
        convertView = layoutInflater.inflate(R.layout.gridview_item_1, parent, false);
      } else {
        convertView = null;
      }
      holder = new ShiChangItemHolder();
      holder.textView = (TextView) convertView.findViewById(R.id.market_gv_tv);
      convertView.setTag(holder);
    } else {
      holder = (ShiChangItemHolder) convertView.getTag();
    }
    holder.textView.setText(list.get(position));

    if (booleans[position]) {
      holder.textView.setBackgroundResource(R.color.colorButtomMenuFont);
    } else {
      holder.textView.setBackgroundResource(R.color.colorWhite);
    }
    holder.textView.setTextColor(context.getResources().getColor(R.color.colorBg));
    return convertView;
  }

  /**
   * Replaces the flags without notifying, so the cells keep their look until the next redraw. The
   * array must be at least as long as the list.
   */
  public void setBooleans(boolean[] booleans) {
    this.booleans = booleans;
  }

  /**
   * Clears every flag, then sets those at the given indices, which must lie within the list. A
   * duplicate index just sets the same flag twice, and an empty list leaves nothing selected.
   */
  public void setPostion(List<Integer> pos) {
    for (int i = 0; i < booleans.length; i++) {
      booleans[i] = false;
    }
    for (Integer integer : pos) {
      booleans[integer] = true;
    }
    notifyDataSetChanged();
  }

  public void setType(int type) {
    this.type = type;
  }

  private static class ShiChangItemHolder {

    private TextView textView;

  }
}
