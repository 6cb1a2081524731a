/*
 * Binds MaketListActivity's view fields to the views with matching ids under a root view and
 * forwards returntop taps to the activity's onClick. The constructor fills every field, and unbind
 * nulls them again and removes the click listener, so the activity must not touch these fields
 * after unbind. The one-argument constructor uses the window's decor view as the root, so it only
 * finds views after setContentView has run.
 */
package cn.bravidor.handinfo.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class MaketListActivity_ViewBinding implements Unbinder {
  private MaketListActivity target;

  /**
   * Keeps the returntop view so unbind can remove the listener attached here.
   */
  private View view2131820785;

  public MaketListActivity_ViewBinding(MaketListActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public MaketListActivity_ViewBinding(final MaketListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type, so a layout change surfaces here at bind time.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.titleLoginLogout = Utils.findRequiredViewAsType(source, R.id.title_login_logout, "field 'titleLoginLogout'", ImageView.class);
    target.tabMenuLayout = Utils.findRequiredViewAsType(source, R.id.tab_menu_layout, "field 'tabMenuLayout'", TabLayout.class);
    target.snackbar = Utils.findRequiredViewAsType(source, R.id.snackbar, "field 'snackbar'", FrameLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", LinearLayout.class);
    target.maketDingyueSms = Utils.findRequiredViewAsType(source, R.id.maket_dingyue_sms, "field 'maketDingyueSms'", TextView.class);
    target.maketListLinearlayout = Utils.findRequiredViewAsType(source, R.id.maket_list_linearlayout, "field 'maketListLinearlayout'", LinearLayout.class);
    // Looked up and then cast in separate steps, because the same view is both stored in the field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.returntop, "field 'returntop' and method 'onClick'");
    target.returntop = Utils.castView(view, R.id.returntop, "field 'returntop'", ImageButton.class);
    view2131820785 = view;
    // The debouncing listener filters out rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.maket_rv = Utils.findRequiredViewAsType(source, R.id.maket_rv, "field 'maket_rv'", RecyclerView.class);
    target.maket_swipeRefresh = Utils.findRequiredViewAsType(source, R.id.maket_swipe_refresh, "field 'maket_swipeRefresh'", SwipeRefreshLayout.class);
    target.maket_detail_title = Utils.findRequiredViewAsType(source, R.id.maket_detail_title, "field 'maket_detail_title'", TextView.class);
    target.minTitle = Utils.findRequiredViewAsType(source, R.id.minTitle, "field 'minTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MaketListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.titleLoginLogout = null;
    target.tabMenuLayout = null;
    target.snackbar = null;
    target.topTitle = null;
    target.maketDingyueSms = null;
    target.maketListLinearlayout = null;
    target.returntop = null;
    target.maket_rv = null;
    target.maket_swipeRefresh = null;
    target.maket_detail_title = null;
    target.minTitle = null;

    // Removing the listener stops taps from reaching the activity after its fields have been
    // nulled.
    view2131820785.setOnClickListener(null);
    view2131820785 = null;


  }
}
