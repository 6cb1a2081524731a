/*
 * Connects SmsShopCarFragment's view fields to views by id and routes clicks on the submit view to
 * doSubmit, then undoes both in unbind. The submit view is kept in view2131820856 so unbind can
 * remove its listener. Clicks go through a DebouncingOnClickListener, which passes quick repeated
 * taps on as a single doSubmit call.
 */
package cn.bravidor.handinfo.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.MyRecycleView;

public class SmsShopCarFragment_ViewBinding implements Unbinder {
	private SmsShopCarFragment target;

	/**
	 * Kept only so unbind can remove the click listener set in the constructor.
	 */
	private View view2131820856;

	public SmsShopCarFragment_ViewBinding(final SmsShopCarFragment target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MyRecycleView.class);
		target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", ImageButton.class);
		target.titleSmsName = Utils.findRequiredViewAsType(source, R.id.titleSmsName, "field 'titleSmsName'", TextView.class);
		target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
		target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
		// The submit view must exist in the layout, but only its click is bound; no fragment field
		// receives it.
		view2131820856 = Utils.findRequiredView(source, R.id.submit, "method 'doSubmit'");
		view2131820856.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.doSubmit(p0);
			}
		});
	}

	@Override
	public void unbind() {
		SmsShopCarFragment target = this.target;
		// After the first unbind target is null, so calling it again throws instead of clearing
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.returntop = null;
		target.titleSmsName = null;
		target.tvTotal = null;
		target.rlParent = null;

		// Removing the listener stops the view from keeping a reference to the fragment.
		view2131820856.setOnClickListener(null);
		view2131820856 = null;
	}
}
