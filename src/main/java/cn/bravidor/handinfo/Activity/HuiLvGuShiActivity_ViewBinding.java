/*
 * Finds the recycler view and swipe-refresh layout by id and stores them in the activity's fields,
 * then clears those fields on unbind.
 */
package cn.bravidor.handinfo.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class HuiLvGuShiActivity_ViewBinding implements Unbinder {
  private HuiLvGuShiActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set, as
   * onCreate does before binding.
   */
  public HuiLvGuShiActivity_ViewBinding(HuiLvGuShiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HuiLvGuShiActivity_ViewBinding(HuiLvGuShiActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HuiLvGuShiActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshWidget = null;
  }
}
