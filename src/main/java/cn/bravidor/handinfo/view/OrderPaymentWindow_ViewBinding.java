/*
 * ButterKnife binding for OrderPaymentWindow: the constructor looks up five views by id in the
 * source view and assigns them to the target's fields, and unbind clears them. Unbinding a second
 * time throws.
 */
package cn.bravidor.handinfo.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class OrderPaymentWindow_ViewBinding implements Unbinder {
  private OrderPaymentWindow target;

  public OrderPaymentWindow_ViewBinding(OrderPaymentWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has the wrong type; the
    // quoted field name goes into that error message.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", ImageButton.class);
    target.payinfo = Utils.findRequiredViewAsType(source, R.id.payinfo, "field 'payinfo'", TextView.class);
    target.tvPaymoney = Utils.findRequiredViewAsType(source, R.id.tv_paymoney, "field 'tvPaymoney'", TextView.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", TextView.class);
    target.wxpay = Utils.findRequiredViewAsType(source, R.id.wxpay, "field 'wxpay'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderPaymentWindow target = this.target;
    // target is nulled below, so only the first unbind passes this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.payinfo = null;
    target.tvPaymoney = null;
    target.alipay = null;
    target.wxpay = null;
  }
}
