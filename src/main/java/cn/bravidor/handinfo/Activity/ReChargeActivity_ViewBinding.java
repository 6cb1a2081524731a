/*
 * Connects ReChargeActivity's fields to its views and routes clicks on the recharge button and the
 * phone label to its onClick. The constructor finds each required view by id under the given root,
 * assigns the fields and attaches debouncing click listeners, keeping the clickable views so they
 * can be detached later. unbind clears the fields and the listeners, and it works only once.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class ReChargeActivity_ViewBinding implements Unbinder {
  private ReChargeActivity target;

  private View viewBtnRechargemonye;

  private View viewPhonetel;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public ReChargeActivity_ViewBinding(ReChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReChargeActivity_ViewBinding(final ReChargeActivity target, View source) {
    this.target = target;

    View view;
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
    target.rechargemoney = Utils.findRequiredViewAsType(source, R.id.rechargemoney, "field 'rechargemoney'", EditText.class);
    // The raw View is kept in viewBtnRechargemonye so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_rechargemonye, "field 'btnRechargemonye' and method 'onClick'");
    target.btnRechargemonye = Utils.castView(view, R.id.btn_rechargemonye, "field 'btnRechargemonye'", Button.class);
    viewBtnRechargemonye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam converts the clicked View to the TextView that onClick expects.
        target.onClick(Utils.<TextView>castParam(v, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    target.gvPrepay = Utils.findRequiredViewAsType(source, R.id.gv_prepay, "field 'gvPrepay'", GridView.class);
    view = Utils.findRequiredView(source, R.id.phonetel, "field 'phonenum' and method 'onClick'");
    target.phonenum = Utils.castView(view, R.id.phonetel, "field 'phonenum'", TextView.class);
    viewPhonetel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(Utils.<TextView>castParam(v, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
  }

  @Override
  public void unbind() {
    ReChargeActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyName = null;
    target.rechargemoney = null;
    target.btnRechargemonye = null;
    target.gvPrepay = null;
    target.phonenum = null;

    // Removing the listeners stops the views from holding references back to the activity.
    viewBtnRechargemonye.setOnClickListener(null);
    viewBtnRechargemonye = null;
    viewPhonetel.setOnClickListener(null);
    viewPhonetel = null;
  }
}
