/*
 * Connects the message-info row holder of AdapterMessagePackage to its views: the constructor
 * looks up each id in the row view and stores the result in the holder's fields, and unbind
 * releases those references again.
 */
package cn.bravidor.handinfo.adapter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class AdapterMessagePackage$MessageInfoViewHolder_ViewBinding implements Unbinder {
  private AdapterMessagePackage.MessageInfoViewHolder target;

  public AdapterMessagePackage$MessageInfoViewHolder_ViewBinding(AdapterMessagePackage.MessageInfoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different class, so the row layout must contain all five views.
    target.tvSmsType = Utils.findRequiredViewAsType(source, R.id.tv_sms_type, "field 'tvSmsType'", TextView.class);
    target.tvSmsName = Utils.findRequiredViewAsType(source, R.id.tv_sms_name, "field 'tvSmsName'", TextView.class);
    target.tvSmsDesc = Utils.findRequiredViewAsType(source, R.id.tv_sms_desc, "field 'tvSmsDesc'", TextView.class);
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterMessagePackage.MessageInfoViewHolder target = this.target;
    // target is cleared before the fields are, so a second unbind call stops here with an
    // exception instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSmsType = null;
    target.tvSmsName = null;
    target.tvSmsDesc = null;
    target.tvSubscribe = null;
    target.parent = null;
  }
}
