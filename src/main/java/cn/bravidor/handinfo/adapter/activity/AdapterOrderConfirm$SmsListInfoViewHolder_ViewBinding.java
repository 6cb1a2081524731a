/*
 * Connects the order-confirm row holder's fields to the type, name, description and container
 * views when constructed, and nulls them again on unbind.
 */
package cn.bravidor.handinfo.adapter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class AdapterOrderConfirm$SmsListInfoViewHolder_ViewBinding implements Unbinder {
  private AdapterOrderConfirm.SmsListInfoViewHolder target;

  public AdapterOrderConfirm$SmsListInfoViewHolder_ViewBinding(AdapterOrderConfirm.SmsListInfoViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, with the field name in the message.
    target.tvSmsType = Utils.findRequiredViewAsType(source, R.id.tv_sms_type, "field 'tvSmsType'", TextView.class);
    target.tvSmsName = Utils.findRequiredViewAsType(source, R.id.tv_sms_name, "field 'tvSmsName'", TextView.class);
    target.tvSmsDesc = Utils.findRequiredViewAsType(source, R.id.tv_sms_desc, "field 'tvSmsDesc'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterOrderConfirm.SmsListInfoViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSmsType = null;
    target.tvSmsName = null;
    target.tvSmsDesc = null;
    target.parent = null;
  }
}
