/*
 * Binds the grid and the info TextView of SmsAdvancedSearchActivity and wires the info_sure view's
 * clicks to getAdvanceSmsData. The clicked view is kept in a field so unbind can remove its
 * listener and clear the references; a second unbind throws.
 */
package cn.bravidor.handinfo.Activity.V21;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class SmsAdvancedSearchActivity_ViewBinding implements Unbinder {
  private SmsAdvancedSearchActivity target;

  private View view2131820852;

  public SmsAdvancedSearchActivity_ViewBinding(SmsAdvancedSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmsAdvancedSearchActivity_ViewBinding(final SmsAdvancedSearchActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_sure, "method 'getAdvanceSmsData'");
    view2131820852 = view;
    // ButterKnife's debouncing listener drops a click that arrives while another click from it is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getAdvanceSmsData(v);
      }
    });
  }

  @Override
  public void unbind() {
    SmsAdvancedSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.info = null;

    // Removing the listener keeps the view from calling into the unbound activity.
    view2131820852.setOnClickListener(null);
    view2131820852 = null;
  }
}
