/*
 * Connects HtmlFragment's view fields and its click handler to the views under a given root. The
 * constructor finds each required view by id and type and assigns it into the fragment. It also
 * gives pingjia, btnFD and btnSX debouncing click listeners that all forward to onViewClicked. The
 * three view fields keep those views so unbind can remove the listeners, and unbind clears the
 * fragment's fields.
 */
package cn.bravidor.handinfo.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HtmlFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as cleared.
   */
  private HtmlFragment target;

  private View view2131820863;

  private View view2131821188;

  private View view2131821189;

  public HtmlFragment_ViewBinding(final HtmlFragment target, View source) {
    this.target = target;

    View view;
    target.ll_pinglun = Utils.findRequiredViewAsType(source, R.id.ll_pinglun, "field 'll_pinglun'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.fragmentRotateHeaderWithTextViewFrame = Utils.findRequiredViewAsType(source, R.id.fragment_rotate_header_with_text_view_frame, "field 'fragmentRotateHeaderWithTextViewFrame'", PtrClassicFrameLayout.class);
    target.llZoom = Utils.findRequiredViewAsType(source, R.id.ll_zoom, "field 'llZoom'", LinearLayout.class);
    // pingjia is both a field and a click source, so it is found untyped first and then cast.
    view = Utils.findRequiredView(source, R.id.pingjia, "field 'pingjia' and method 'onViewClicked'");
    target.pingjia = Utils.castView(view, R.id.pingjia, "field 'pingjia'", TextView.class);
    view2131820863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFD, "method 'onViewClicked'");
    view2131821188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSX, "method 'onViewClicked'");
    view2131821189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HtmlFragment target = this.target;
    // A second unbind throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_pinglun = null;
    target.webView = null;
    target.fragmentRotateHeaderWithTextViewFrame = null;
    target.llZoom = null;
    target.pingjia = null;

    // Removing the listeners stops clicks from reaching a fragment whose fields are now null.
    view2131820863.setOnClickListener(null);
    view2131820863 = null;
    view2131821188.setOnClickListener(null);
    view2131821188 = null;
    view2131821189.setOnClickListener(null);
    view2131821189 = null;
  }
}
