/*
 * Connects a MessageFragment to its recycler view, swipe-refresh layout and hint text view by id
 * at construction, and nulls those three fields on unbind. A missing or wrongly typed view fails
 * at construction, with the quoted field name in the error.
 */
package cn.bravidor.handinfo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.masg_recyclerview = Utils.findRequiredViewAsType(source, R.id.msag_recyclerView, "field 'masg_recyclerview'", RecyclerView.class);
    target.customent_swipe_refresh = Utils.findRequiredViewAsType(source, R.id.customent_swipe_refresh, "field 'customent_swipe_refresh'", SwipeRefreshLayout.class);
    target.message_tishi = Utils.findRequiredViewAsType(source, R.id.message_tishi, "field 'message_tishi'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // Only the first unbind succeeds: the target reference is dropped before the fields are
    // cleared, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.masg_recyclerview = null;
    target.customent_swipe_refresh = null;
    target.message_tishi = null;
  }
}
