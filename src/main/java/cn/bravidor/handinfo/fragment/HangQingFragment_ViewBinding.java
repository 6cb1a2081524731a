/*
 * Connects a HangQingFragment to its layout: the constructor looks up the tab bar, list and
 * pull-to-refresh views by resource id and stores them in the fragment's fields, and unbind later
 * drops those references. Each lookup is required, so a layout missing any of these ids fails at
 * binding time.
 */
package cn.bravidor.handinfo.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class HangQingFragment_ViewBinding implements Unbinder {
  private HangQingFragment target;

  public HangQingFragment_ViewBinding(HangQingFragment target, View source) {
    this.target = target;

    target.tabMenuLayout = Utils.findRequiredViewAsType(source, R.id.tab_menu_layout, "field 'tabMenuLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HangQingFragment target = this.target;
    // Unbind may run only once: target is cleared before the fields, so a second call finds null
    // and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMenuLayout = null;
    target.recyclerView = null;
    target.swipeRefreshWidget = null;
  }
}
