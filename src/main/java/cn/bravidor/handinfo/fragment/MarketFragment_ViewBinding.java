/*
 * Binds the views of a MarketFragment layout to its fields and releases them again. The
 * constructor looks up each view by id in the given root view and casts it to the field's type.
 * unbind later nulls the same fields, and only one unbind call per binding succeeds.
 */
package cn.bravidor.handinfo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.AdsView;
import cn.bravidor.handinfo.view.menu.MenuViewPager;

public class MarketFragment_ViewBinding implements Unbinder {
  private MarketFragment target;

  public MarketFragment_ViewBinding(MarketFragment target, View source) {
    this.target = target;

    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", AdsView.class);
    target.maketHanderList = Utils.findRequiredViewAsType(source, R.id.maket_hander_list, "field 'maketHanderList'", LinearLayout.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.yidingzhi_listview = Utils.findRequiredViewAsType(source, R.id.yidingzhi_listview, "field 'yidingzhi_listview'", ListView.class);
    // Field and id names differ here and on the next line: xzpz_gv takes the view with id pz_gv
    // and xzsc_gv takes the one with id qbsc_gv. Renaming either side must keep that pairing.
    target.xzpz_gv = Utils.findRequiredViewAsType(source, R.id.pz_gv, "field 'xzpz_gv'", GridView.class);
    target.xzsc_gv = Utils.findRequiredViewAsType(source, R.id.qbsc_gv, "field 'xzsc_gv'", GridView.class);
    target.markerMenuviewpager = Utils.findRequiredViewAsType(source, R.id.marker_menuviewpager, "field 'markerMenuviewpager'", MenuViewPager.class);
    target.dinzhi_tv = Utils.findRequiredViewAsType(source, R.id.dinzhi_tv, "field 'dinzhi_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MarketFragment target = this.target;
    // The target is cleared before the fields, so a second call finds it null and throws instead
    // of touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.maketHanderList = null;
    target.swipeRefreshWidget = null;
    target.yidingzhi_listview = null;
    target.xzpz_gv = null;
    target.xzsc_gv = null;
    target.markerMenuviewpager = null;
    target.dinzhi_tv = null;
  }
}
