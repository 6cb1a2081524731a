/*
 * Binds RechargeProtocolActivity's web view and routes clicks on the agree and cancel labels to
 * its click method. The constructor looks each view up by id under the root and keeps the two
 * labels only so that unbind can detach their listeners. unbind clears everything and throws if it
 * is called twice.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.MyWebView;

public class RechargeProtocolActivity_ViewBinding implements Unbinder {
  private RechargeProtocolActivity target;

  private View viewTvAgree;

  private View viewTvCancel;

  public RechargeProtocolActivity_ViewBinding(RechargeProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeProtocolActivity_ViewBinding(final RechargeProtocolActivity target, View source
  ) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    // The agree and cancel labels have no fields of their own. Only the views are stored, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'click'");
    viewTvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked View is passed through unchanged, because click takes a plain View.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeProtocolActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    viewTvAgree.setOnClickListener(null);
    viewTvAgree = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
