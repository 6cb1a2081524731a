/*
 * Looks up six views of PriceHuiZongActivity by id under a root view and stores them in its
 * fields, throwing when any is missing or has the wrong type. unbind sets those fields back to
 * null and throws if called a second time.
 */
package cn.bravidor.handinfo.Activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.AdsView;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

public class PriceHuiZongActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PriceHuiZongActivity target;

  public PriceHuiZongActivity_ViewBinding(PriceHuiZongActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PriceHuiZongActivity_ViewBinding(PriceHuiZongActivity target, View source) {
    this.target = target;

    // Each lookup checks both that the view exists and that it has the expected class.
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", AdsView.class);
    target.pricecontent = Utils.findRequiredViewAsType(source, R.id.pricecontent, "field 'pricecontent'", FrameLayout.class);
    target.vocabularyNestedScroll = Utils.findRequiredViewAsType(source, R.id.vocabulary_nested_scroll, "field 'vocabularyNestedScroll'", NestedScrollView.class);
    target.menuviewpager = Utils.findRequiredViewAsType(source, R.id.menuviewpager, "field 'menuviewpager'", MenuViewPager.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceHuiZongActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshWidget = null;
    target.convenientBanner = null;
    target.pricecontent = null;
    target.vocabularyNestedScroll = null;
    target.menuviewpager = null;
    target.titleName = null;
  }
}
