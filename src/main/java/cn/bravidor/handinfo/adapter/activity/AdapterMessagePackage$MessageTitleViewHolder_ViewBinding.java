/*
 * Connects the title row holder of AdapterMessagePackage to its single text view on construction
 * and drops that reference again on unbind.
 */
package cn.bravidor.handinfo.adapter.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class AdapterMessagePackage$MessageTitleViewHolder_ViewBinding implements Unbinder {
  private AdapterMessagePackage.MessageTitleViewHolder target;

  public AdapterMessagePackage$MessageTitleViewHolder_ViewBinding(AdapterMessagePackage.MessageTitleViewHolder target,
      View source) {
    this.target = target;

    target.tvTypTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterMessagePackage.MessageTitleViewHolder target = this.target;
    // A null target means unbind already ran once, so calling it again throws instead of quietly
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypTitle = null;
  }
}
