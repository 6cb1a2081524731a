/*
 * Base for GridView adapters whose cells differ in height. After layout, each cell records its own
 * height, every grid row is stretched to its tallest cell, and getGridViewHeight sums the row
 * maxima. clearMaxHeight must run after list and nCols are set and before initTextView, because it
 * sizes the arrays. gridView must be set before any layout callback fires.
 */
package cn.bravidor.handinfo.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.List;

public abstract class BaseGridAdapter extends android.widget.BaseAdapter {
	protected int[] listHeight;
	protected int[] listLineMaxHeight;// 行最大高度
	protected GridView gridView;
	protected int nCols;
	protected List<String>  list;

	public void clearMaxHeight() {
		listHeight = new int[list.size()];
		for (int n = 0; n < listHeight.length; n++) {
			listHeight[n] = -1;
		}
		// Row slots are (size + nCols) / nCols. For example, 7 items in 3 columns give 3 rows; 6
		// items also give 3, and the spare row stays -1 and is skipped when summing.
		listLineMaxHeight = new int[(list.size() + nCols) / nCols];
		for (int i = 0; i < listLineMaxHeight.length; i++) {
			listLineMaxHeight[i] = -1;
		}
	}

	/**
	 * @return gridView最终高度
	 */
	public int getGridViewHeight() {
		int h = 0;
		for (int i = 0; i < listLineMaxHeight.length; i++) {
			// Rows still at -1 (unmeasured or spare) add nothing to the total.
			if (listLineMaxHeight[i] > 0) {
				h += listLineMaxHeight[i];
			}
		}
		return h;
	}

	public void initTextView(final int position, final View view) {
		// Only positions not yet measured register a listener, so a rebind does not measure the
		// same cell again.
		if (listHeight[position] == -1) {
			view.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							// The listener removes itself first so it runs once per registration.
							view.getViewTreeObserver().removeGlobalOnLayoutListener(
                                    this);
							view.setPadding(5, 5, 5, 5);
							int h = view.getHeight() + view.getPaddingTop()
									+ view.getPaddingBottom();
							int col = gridView.getNumColumns();
							listHeight[position] = h;
							// The row is derived from the grid's actual column count; for example,
							// position 7 with 3 columns is row 2.
							int row = position / col;
							// A new row maximum triggers a full rebind so the row's other cells
							// can take the taller height; otherwise this cell is set to the row's
							// existing maximum.
							if (listHeight[position] > listLineMaxHeight[row]) {
								listLineMaxHeight[row] = listHeight[position];
								notifyDataSetChanged();
							} else {
								view.setLayoutParams(new AbsListView.LayoutParams(
										AbsListView.LayoutParams.MATCH_PARENT,
										listLineMaxHeight[row]));
							}
						}
					});
		}
	}
}
