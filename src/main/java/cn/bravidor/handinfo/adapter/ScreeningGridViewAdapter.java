/*
 * Grid adapter for a list of selectable strings, painting selected cells with a highlight
 * background. setData replaces the list, resets every selection to false and clears the stored
 * heights inherited from BaseGridAdapter. getView then equalises cell heights row by row using
 * those inherited arrays.
 */
package cn.bravidor.handinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import cn.bravidor.handinfo.R;

import java.util.List;

public class ScreeningGridViewAdapter extends BaseGridAdapter {

  /**
   * Read only when a cell is first inflated, so setType must come before cells are created;
   * recycled cells keep their earlier layout.
   */
  private int type = 1;

  /**
   * One flag per list entry, indexed by position. Its length must match the list: setData
   * guarantees this, while setBoolens leaves it to the caller.
   */
  private boolean[] selected;

  Context context;

  LayoutInflater mInflater;


  public ScreeningGridViewAdapter(Context context, int nCols) {
    this.context = context;
    this.nCols = nCols;
    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setData(List<String> data) {
    if (list != null) {
      list.clear();
    }
    list = data;
    selected = new boolean[data.size()];

    clearMaxHeight();
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return list == null ? 0 : list.size();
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

    // The parent is cast to GridView, so this adapter works only inside one.
    gridView = (GridView) parent;

    GridItemHolder holder;
    if (convertView == null) {
      if (type == 1) {
        convertView = mInflater.inflate(R.layout.market_gridview_item, parent, false);
      } else if (type == 2) {
        convertView = mInflater.inflate(R.layout.gridview_item_1, parent, false);
      } else {
        convertView = null;
      }

      holder = new GridItemHolder();
      holder.textView = (TextView) convertView.findViewById(R.id.market_gv_tv);
      convertView.setTag(holder);
    } else {
      holder = (GridItemHolder) convertView.getTag();
    }
    holder.textView.setText(list.get(position));
    // A height of -1 sends the cell to initTextView. Otherwise the row is position / nCols, so
    // with 3 columns position 7 is row 2, and that row's largest height is applied when it is
    // positive.
    if (listHeight[position] == -1) {
      initTextView(position, convertView);
    } else {
      int line = position / nCols;
      if (listLineMaxHeight[line] > 0) {
        android.widget.AbsListView.LayoutParams param = new android.widget.AbsListView.LayoutParams(
            android.widget.AbsListView.LayoutParams.WRAP_CONTENT, listLineMaxHeight[line]);
        convertView.setLayoutParams(param);
      }
    }
    if (selected[position]) {
      holder.textView.setBackgroundResource(R.color.colorButtomMenuFont);
    } else {
      holder.textView.setBackgroundResource(R.color.colorWhite);
    }

    holder.textView.setTextColor(context.getResources().getColor(R.color.colorBg));
    return convertView;
  }


  public void setBoolens(boolean[] booleans) {
    this.selected = booleans;
    this.notifyDataSetChanged();
  }

  public void setType(int type) {
    this.type = type;
  }

  private static class GridItemHolder {

    private TextView textView;

  }


}
