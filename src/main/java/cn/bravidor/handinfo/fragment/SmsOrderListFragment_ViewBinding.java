/*
 * Connects SmsOrderListFragment's annotated view fields to the views with matching ids in the
 * inflated root, and clears them again. The constructor looks up every required view by id and
 * expected type; unbind nulls the fields and drops the target.
 */
package cn.bravidor.handinfo.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.MyRecycleView;

public class SmsOrderListFragment_ViewBinding  implements Unbinder {
	private SmsOrderListFragment target;


	public SmsOrderListFragment_ViewBinding (SmsOrderListFragment target, View source) {
		this.target = target;

		// Each lookup fails with a message naming the field if the id is absent or the view has
		// another type, so the layout must hold all seven ids.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MyRecycleView.class);
		target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", ImageButton.class);
		target.titleSmsName = Utils.findRequiredViewAsType(source, R.id.titleSmsName, "field 'titleSmsName'", TextView.class);
		target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
		target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
		target.rgOrderStatus = Utils.findRequiredViewAsType(source, R.id.rg_order_status, "field 'rgOrderStatus'", RadioGroup.class);
		target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
	}

	@Override
	public void unbind () {
		SmsOrderListFragment target = this.target;
		// Once target is cleared, any later unbind fails here instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields drops the fragment's references to the old views once its view is
		// gone.
		target.mRecyclerView = null;
		target.returntop = null;
		target.titleSmsName = null;
		target.tvTotal = null;
		target.rlParent = null;
		target.rgOrderStatus = null;
		target.submit = null;

	}
}
