/*
 * Looks up each view of ScreeningActivity by id inside a source view, stores it in the matching
 * field, and nulls those fields again on unbind.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class ScreeningActivity_ViewBinding implements Unbinder {
  private ScreeningActivity target;

  public ScreeningActivity_ViewBinding(ScreeningActivity target) {
    // Without an explicit source, the activity window's decor view is searched, so setContentView
    // has to have run first.
    this(target, target.getWindow().getDecorView());
  }

  public ScreeningActivity_ViewBinding(ScreeningActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has a different type.
    target.ll_screening_gg = Utils.findRequiredViewAsType(source, R.id.ll_screening_gg, "field 'll_screening_gg'", LinearLayout.class);
    target.screening_pm_gv = Utils.findRequiredViewAsType(source, R.id.screening_pm_gv, "field 'screening_pm_gv'", GridView.class);
    target.screening_cz_gv = Utils.findRequiredViewAsType(source, R.id.screening_cz_gv, "field 'screening_cz_gv'", GridView.class);
    target.screening_gg_gv = Utils.findRequiredViewAsType(source, R.id.screening_gg_gv, "field 'screening_gg_gv'", GridView.class);
    target.screening_cj_gv = Utils.findRequiredViewAsType(source, R.id.screening_cj_gv, "field 'screening_cj_gv'", GridView.class);
    target.qr_sx_btn = Utils.findRequiredViewAsType(source, R.id.qr_sx_btn, "field 'qr_sx_btn'", Button.class);
    target.qk_tj_btn = Utils.findRequiredViewAsType(source, R.id.qk_tj_btn, "field 'qk_tj_btn'", Button.class);
    target.screening_cz = Utils.findRequiredViewAsType(source, R.id.screening_cz, "field 'screening_cz'", TextView.class);
  }

  @Override
  public void unbind() {
    ScreeningActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this activity's references to the views.
    target.ll_screening_gg = null;
    target.screening_pm_gv = null;
    target.screening_cz_gv = null;
    target.screening_gg_gv = null;
    target.screening_cj_gv = null;
    target.qr_sx_btn = null;
    target.qk_tj_btn = null;
    target.screening_cz = null;
  }
}
