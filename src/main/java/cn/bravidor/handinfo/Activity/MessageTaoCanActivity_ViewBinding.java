/*
 * Binds MessageTaoCanActivity's bottom menu field to the buttom_menu view of a given root, which
 * defaults to the window's decor view, and clears that field in unbind, which may run only once.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.MessageButtonMenuView;

public class MessageTaoCanActivity_ViewBinding implements Unbinder {
  private MessageTaoCanActivity target;

  public MessageTaoCanActivity_ViewBinding(MessageTaoCanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageTaoCanActivity_ViewBinding(MessageTaoCanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or is not a MessageButtonMenuView,
    // naming the field in the message.
    target.buttomMenu = Utils.findRequiredViewAsType(source, R.id.buttom_menu, "field 'buttomMenu'", MessageButtonMenuView.class);
  }

  @Override
  public void unbind() {
    MessageTaoCanActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttomMenu = null;
  }
}
