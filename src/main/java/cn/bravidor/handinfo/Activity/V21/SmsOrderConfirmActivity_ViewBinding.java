/*
 * Connects the views of a SmsOrderConfirmActivity layout to the activity's fields and sends clicks
 * on the submit view to doSubmit. The constructor looks up each required view by id in the source
 * view and assigns it, so the activity can use its fields once binding returns. unbind reverses
 * this by clearing the fields and detaching the click listener, and it may run only once.
 */
package cn.bravidor.handinfo.Activity.V21;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.MyRecycleView;

public class SmsOrderConfirmActivity_ViewBinding implements Unbinder {
  private SmsOrderConfirmActivity target;

  /**
   * Keeps the submit view after binding so unbind can remove its click listener.
   */
  private View view2131820856;

  public SmsOrderConfirmActivity_ViewBinding(SmsOrderConfirmActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SmsOrderConfirmActivity_ViewBinding(final SmsOrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MyRecycleView.class);
    target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", ImageButton.class);
    target.tvSubmitInfo = Utils.findRequiredViewAsType(source, R.id.tv_submitinfo, "field 'tvSubmitInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'doSubmit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131820856 = view;
    // A debouncing listener drops a click that quickly follows another, so rapid taps do not call
    // doSubmit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSubmit(v);
      }
    });
    target.tvSubscriber = Utils.findRequiredViewAsType(source, R.id.tv_subscriber, "field 'tvSubscriber'", TextView.class);
    target.tvSubscriberPhone = Utils.findRequiredViewAsType(source, R.id.tv_subscriber_phone, "field 'tvSubscriberPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    SmsOrderConfirmActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.returntop = null;
    target.tvSubmitInfo = null;
    target.submit = null;
    target.tvSubscriber = null;
    target.tvSubscriberPhone = null;

    view2131820856.setOnClickListener(null);
    view2131820856 = null;
  }
}
