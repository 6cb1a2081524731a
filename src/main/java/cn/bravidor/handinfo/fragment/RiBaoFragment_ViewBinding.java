/*
 * Connects RiBaoFragment's five bound fields to views in its inflated layout and wires the search
 * bar to the fragment's onClick. The constructor looks up each required id and throws if it is
 * absent or has the wrong type. It keeps the search bar view so unbind can remove its listener.
 * unbind nulls every field and detaches the click listener; it may run only once, and a second
 * call throws IllegalStateException.
 */
package cn.bravidor.handinfo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class RiBaoFragment_ViewBinding implements Unbinder {
  private RiBaoFragment target;

  private View view2131820770;

  public RiBaoFragment_ViewBinding(final RiBaoFragment target, View source) {
    this.target = target;

    View view;
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'searchTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar' and method 'onClick'");
    target.searchBar = Utils.castView(view, R.id.search_bar, "field 'searchBar'", TextView.class);
    view2131820770 = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which drops rapid repeats
    // before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RiBaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTitle = null;
    target.searchBar = null;
    target.searchView = null;
    target.recyclerView = null;
    target.swipeRefreshWidget = null;

    // Removing the listener stops a later click from calling onClick on a fragment whose view
    // fields are already null.
    view2131820770.setOnClickListener(null);
    view2131820770 = null;
  }
}
