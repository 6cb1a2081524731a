/*
 * Fills a grid with one text cell per string and gives selected cells a highlight background. The
 * rows, column count, grid reference and per-position height arrays come from BaseGridAdapter, and
 * getView stretches each cell to its row's recorded maximum height once that height is known.
 * Selection lives in a boolean array that parallels the list; setPostion rewrites it and
 * setBooleans replaces it, and getView reads it only when a cell is drawn.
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

public class XZPZ_GridViewAdapter extends BaseGridAdapter {

	private boolean[] booleans;

	private Context context;
	LayoutInflater mInflater;
	private int type = 1;

	public XZPZ_GridViewAdapter(Context context, List<String> list, int nCol) {
		this.context = context;
		this.list = list;
		this.nCols = nCol;
		// Sized from the list only once, so if the list grows later, positions past this length
		// throw in getView.
		booleans = new boolean[list.size()];
		mInflater = (LayoutInflater) context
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
	public View getView(int position, View convertView, ViewGroup parent) {
		this.gridView = (GridView) parent;
		GridViewHolder holder;
		if (convertView == null) {
			// Recycled views keep the layout they were inflated with, so a later setType only
			// affects newly inflated cells.
			if (type == 1)
				convertView = mInflater.inflate(R.layout.market_gridview_item,
						parent, false);
			else if (type == 2) {
				convertView = mInflater.inflate(R.layout.gridview_item_1,
						parent, false);
			}
			holder = new GridViewHolder();
			holder.text = (TextView) convertView
					.findViewById(R.id.market_gv_tv);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		holder.text.setText(list.get(position));
		if (listHeight[position] == -1) {
			initTextView(position, convertView);
		}
		else {
			// The row index comes from the column count: position 7 with nCols 3 lands in row 2.
			int nowRow = position / nCols;
			if (listLineMaxHeight[nowRow] > 0) {
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						listLineMaxHeight[nowRow]);
				convertView.setLayoutParams(lp);
			}
		}
		if (booleans[position]) {

			holder.text.setBackgroundResource(R.color.colorButtomMenuFont);
		} else {
			holder.text.setBackgroundResource(R.color.colorWhite);
		}
		holder.text.setTextColor(context.getResources().getColor(R.color.colorBg));
		return convertView;
	}

	private static class GridViewHolder {
		private TextView text;
	}


	// 被选中的位置
	public void setBooleans(boolean[] booleans) {
		this.booleans = booleans;
	}

	/**
	 * Clears every flag and then sets only the listed positions, so each call replaces the
	 * previous selection. An index outside 0..length-1 throws, and no view is refreshed here.
	 */
	public void setPostion(List<Integer> postions) {

		// 先把所有的按钮都置为未选中状态
		for (int i = 0; i < booleans.length; i++) {
			booleans[i] = false;
		}

		for (Integer i : postions) {
			// 只选中点击的按钮
			booleans[i] = true;
		}
	}
	
	public void setType( int type){
		this.type = type;
	}

}
