/*
 * Finds the tab layout and view pager by id, stores them in the activity's fields, and nulls them
 * on unbind.
 */
package cn.bravidor.handinfo.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class JiaGeZhiShuActivity_ViewBinding implements Unbinder {
  private JiaGeZhiShuActivity target;

  public JiaGeZhiShuActivity_ViewBinding(JiaGeZhiShuActivity target) {
    // The decor view is the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public JiaGeZhiShuActivity_ViewBinding(JiaGeZhiShuActivity target, View source) {
    this.target = target;

    target.tabMenuLayout = Utils.findRequiredViewAsType(source, R.id.tab_menu_layout, "field 'tabMenuLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    JiaGeZhiShuActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMenuLayout = null;
    target.viewpager = null;
  }
}
