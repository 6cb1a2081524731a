/*
 * Binds PingJiaActivity's views, found by id under a root view, into its fields, throwing when a
 * required view is missing or has the wrong type. Clicks on click_login and fabiao go to
 * onViewClicked through debouncing listeners. unbind reverses this: it clears every field,
 * detaches the two click listeners, and throws if called a second time.
 */
package cn.bravidor.handinfo.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class PingJiaActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PingJiaActivity target;

  /**
   * Kept so unbind can remove the click_login listener.
   */
  private View view2131820864;

  /**
   * Kept so unbind can remove the fabiao listener.
   */
  private View view2131820865;

  public PingJiaActivity_ViewBinding(PingJiaActivity target) {
    // Uses the whole window as the root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PingJiaActivity_ViewBinding(final PingJiaActivity target, View source) {
    this.target = target;

    View view;
    target.pingjiainfo = Utils.findRequiredViewAsType(source, R.id.pingjiainfo, "field 'pingjiainfo'", EditText.class);
    // The view is kept untyped here so the click listener can be attached and the view stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.click_login, "field 'clickLogin' and method 'onViewClicked'");
    target.clickLogin = Utils.castView(view, R.id.click_login, "field 'clickLogin'", TextView.class);
    view2131820864 = view;
    // Butterknife's debouncing listener drops a click that arrives right after another one before
    // it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabiao, "field 'fabiao' and method 'onViewClicked'");
    target.fabiao = Utils.castView(view, R.id.fabiao, "field 'fabiao'", TextView.class);
    view2131820865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pingjia = Utils.findRequiredViewAsType(source, R.id.pingjia, "field 'pingjia'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_Layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", MaterialRatingBar.class);
    target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", ImageButton.class);
    target.noInfo = Utils.findRequiredViewAsType(source, R.id.no_info, "field 'noInfo'", TextView.class);
    target.pingluntitle = Utils.findRequiredViewAsType(source, R.id.pingluntitle, "field 'pingluntitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PingJiaActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pingjiainfo = null;
    target.clickLogin = null;
    target.fabiao = null;
    target.pingjia = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ratingbar = null;
    target.returntop = null;
    target.noInfo = null;
    target.pingluntitle = null;

    // Removing the listeners stops the views from calling back into the released activity.
    view2131820864.setOnClickListener(null);
    view2131820864 = null;
    view2131820865.setOnClickListener(null);
    view2131820865 = null;
  }
}
