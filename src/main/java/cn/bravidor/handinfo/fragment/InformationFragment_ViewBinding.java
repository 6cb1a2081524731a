/*
 * Fills InformationFragment's six view fields from a root view and clears them again. The
 * constructor finds each required view by id and expected type and assigns it into the fragment.
 * unbind nulls those fields and throws IllegalStateException if called a second time, since the
 * first call clears the target reference.
 */
package cn.bravidor.handinfo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    // Every lookup happens here, so the fragment's fields can be used as soon as the constructor
    // returns.
    target.zixunRecyclerView = Utils.findRequiredViewAsType(source, R.id.zixunRecyclerView, "field 'zixunRecyclerView'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", ImageButton.class);
    target.dingzhi_maket_linearlayout = Utils.findRequiredViewAsType(source, R.id.dingzhi_maket_linearlayout, "field 'dingzhi_maket_linearlayout'", LinearLayout.class);
    target.maket_dingzhi_btn = Utils.findRequiredViewAsType(source, R.id.maket_dingzhi_btn, "field 'maket_dingzhi_btn'", Button.class);
    target.retuen_qudingzhi = Utils.findRequiredViewAsType(source, R.id.retuen_qudingzhi, "field 'retuen_qudingzhi'", Button.class);
  }

  @Override
  public void unbind() {
    InformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.zixunRecyclerView = null;
    target.swipeRefreshWidget = null;
    target.returntop = null;
    target.dingzhi_maket_linearlayout = null;
    target.maket_dingzhi_btn = null;
    target.retuen_qudingzhi = null;
  }
}
