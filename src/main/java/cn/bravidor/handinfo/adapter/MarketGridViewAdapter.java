/*
 * Binds a list of labels into a GridView where cells in the same row share one height, and
 * highlights selected cells. Heights come from the BaseGridAdapter fields. A cell whose listHeight
 * entry is -1 is measured through initTextView, and an already measured cell takes its row's
 * largest height from listLineMaxHeight. Selection lives in the booleans array, which is sized to
 * the list at construction, rewritten by setPostion and replaced by setBooleans.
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

public class MarketGridViewAdapter extends BaseGridAdapter {
    private Context context;
    LayoutInflater layoutInflater;
    /**
     * Holds one flag per label; true paints that cell with the bottom-menu colour and false paints
     * it white.
     */
    private boolean booleans[];
    /**
     * Selects the cell layout for new cells: 1 uses market_gridview_item and 2 uses
     * gridview_item_1.
     */
    private int type=1;
    public MarketGridViewAdapter(Context context, List<String> list, int nCols) {
        this.context = context;
        this.list = list;
        this.nCols = nCols;
        booleans = new boolean[list.size()];
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Stores the parent in the base class's gridView field on every call.
        gridView = (GridView) parent;
        GridItemHolder holder;
        View view = null;
        if (convertView == null) {
            switch (type){
                case 1:
                    view = layoutInflater.inflate(R.layout.market_gridview_item, parent, false);
                    break;
                case 2:
                    view = layoutInflater.inflate(R.layout.gridview_item_1, parent, false);
                    break;
            }
            holder = new GridItemHolder();
            holder.labelView = (TextView) view.findViewById(R.id.market_gv_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GridItemHolder) view.getTag();
        }

        holder.labelView.setText(list.get(position));




        /*
      获取当前项的高度
     */
        if (listHeight[position] == -1) {
            initTextView(position, view);
        } else {
			/*
			处于可视区域的 不再进行测量
			 */
            int line = position / nCols;
            // The row index is position / nCols, so with 3 columns position 7 falls in row 2. A
            // recorded height above zero is applied so the cell lines up with the others in its
            // row.
            if (listLineMaxHeight[line] > 0) {
                view.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, listLineMaxHeight[line]));
            }
        }
        if (booleans[position]) {
            holder.labelView.setBackgroundResource(R.color.colorButtomMenuFont);
        } else {
            holder.labelView.setBackgroundResource(R.color.colorWhite);
        }
        holder.labelView.setTextColor(context.getResources().getColor(R.color.colorBg));

        return view;
    }

    public void setBooleans(boolean[] booleans) {
        this.booleans = booleans;
    }

    public void setPostion(List<Integer> position) {
        // Clears every flag, then sets the flags at the given indexes. An index outside the array
        // throws ArrayIndexOutOfBoundsException, and the grid shows the change only when it next
        // rebinds.
        for (int i = 0; i < booleans.length; i++) {
            booleans[i] = false;
        }
        for (Integer intt : position) {
            booleans[intt] = true;
        }
    }
   public void setType(int t){
       type=t;
   }
    private static class GridItemHolder {
        private TextView labelView;
    }
}
