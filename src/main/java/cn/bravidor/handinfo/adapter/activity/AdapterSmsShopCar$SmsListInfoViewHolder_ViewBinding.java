/*
 * Fills the six view fields of the shop-cart row holder from an inflated row and clears them again
 * on unbind. ButterKnife.bind in the holder constructor reaches this class, and after unbind the
 * holder must not touch its views until it is bound again.
 */
package cn.bravidor.handinfo.adapter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class AdapterSmsShopCar$SmsListInfoViewHolder_ViewBinding implements Unbinder {
  private AdapterSmsShopCar.SmsListInfoViewHolder target;

  public AdapterSmsShopCar$SmsListInfoViewHolder_ViewBinding(
      AdapterSmsShopCar.SmsListInfoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is absent or the view
    // has another type, so the row layout must contain all six ids with these view types.
    target.tvSmsType = Utils.findRequiredViewAsType(source, R.id.tv_sms_type, "field 'tvSmsType'", TextView.class);
    target.tvSmsName = Utils.findRequiredViewAsType(source, R.id.tv_sms_name, "field 'tvSmsName'", TextView.class);
    target.tvSmsDesc = Utils.findRequiredViewAsType(source, R.id.tv_sms_desc, "field 'tvSmsDesc'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneyDesc = Utils.findRequiredViewAsType(source, R.id.tv_money_desc, "field 'tvMoneyDesc'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterSmsShopCar.SmsListInfoViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of quietly repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSmsType = null;
    target.tvSmsName = null;
    target.tvSmsDesc = null;
    target.tvMoney = null;
    target.tvMoneyDesc = null;
    target.parent = null;
  }
}
