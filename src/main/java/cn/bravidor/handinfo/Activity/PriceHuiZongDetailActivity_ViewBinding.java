/*
 * Finds each of the activity's view fields by id under a root view and routes clicks on the date
 * label and the submit button to the activity's onClick. unbind undoes all of this. The
 * one-argument constructor uses the window's decor view as the root, so the content view must be
 * set first, as onCreate does before ButterKnife.bind. A lookup whose id is missing or has the
 * wrong type throws, naming the quoted field.
 */
package cn.bravidor.handinfo.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class PriceHuiZongDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null marks the binding as cleared.
   */
  private PriceHuiZongDetailActivity target;

  /**
   * Holds the date label view so that unbind can remove its click listener.
   */
  private View view2131821210;

  /**
   * Holds the submit button view so that unbind can remove its click listener.
   */
  private View view2131820856;

  @UiThread
  public PriceHuiZongDetailActivity_ViewBinding(PriceHuiZongDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceHuiZongDetailActivity_ViewBinding(final PriceHuiZongDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.huizongtitle = Utils.findRequiredViewAsType(source, R.id.huizongtitle, "field 'huizongtitle'", TextView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    // Found as a plain View and then cast, because the same view must also be kept for its click
    // listener.
    view = Utils.findRequiredView(source, R.id.pricedate, "field 'pricedate' and method 'onClick'");
    target.pricedate = Utils.castView(view, R.id.pricedate, "field 'pricedate'", TextView.class);
    view2131821210 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view2131820856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pricedetail = Utils.findRequiredViewAsType(source, R.id.pricedetail, "field 'pricedetail'", LinearLayout.class);
    target.priceRecycler = Utils.findRequiredViewAsType(source, R.id.priceRecycler, "field 'priceRecycler'", RecyclerView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceHuiZongDetailActivity target = this.target;
    // A second call to unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.huizongtitle = null;
    target.swipeRefreshWidget = null;
    target.pricedate = null;
    target.submit = null;
    target.pricedetail = null;
    target.priceRecycler = null;
    target.tv = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;

    // Removing the listeners drops the references that led back to the activity through the
    // anonymous listeners.
    view2131821210.setOnClickListener(null);
    view2131821210 = null;
    view2131820856.setOnClickListener(null);
    view2131820856 = null;
  }
}
