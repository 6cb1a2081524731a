/*
 * A GridView that grows to the full height of its rows instead of scrolling, so it can sit inside
 * a scrolling parent.
 */
package cn.bravidor.handinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {

		super(context);

	}

	public MyGridView(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

	}

	@Override

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets the grid take all the height its rows need; shifting right
		// by 2 keeps the size within the bits MeasureSpec leaves for size, since the top two bits
		// hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

		MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
