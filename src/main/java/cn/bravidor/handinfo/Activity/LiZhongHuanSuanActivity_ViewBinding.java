/*
 * Looks up every view of the conversion screen by id and assigns it to the matching field of
 * LiZhongHuanSuanActivity, then sets all those fields back to null on unbind. The single-argument
 * constructor searches the activity's decor view, and the two-argument one searches any given
 * root. Each lookup is required, so a layout that lacks one of these ids, or holds a view of
 * another type there, fails during construction instead of leaving a null field.
 */
package cn.bravidor.handinfo.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.AdsView;

public class LiZhongHuanSuanActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared.
   */
  private LiZhongHuanSuanActivity target;

  public LiZhongHuanSuanActivity_ViewBinding(LiZhongHuanSuanActivity target) {
    // Requires setContentView to have run, since the search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LiZhongHuanSuanActivity_ViewBinding(LiZhongHuanSuanActivity target, View source) {
    // Fields are filled in the order below. The first failed lookup throws and leaves every later
    // field unset.
    this.target = target;

    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    // The field name and the id differ here: ads is found under R.id.convenientBanner, so renaming
    // either side means changing this line.
    target.ads = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'ads'", AdsView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.jisuan = Utils.findRequiredViewAsType(source, R.id.jisuan, "field 'jisuan'", Button.class);
    // Each of lzhs_layout1..8 is bound by its own id. Adding another needs a field in the
    // activity, a lookup here and a null in unbind.
    target.lzhs_layout1 = Utils.findRequiredViewAsType(source, R.id.lzhs_layout1, "field 'lzhs_layout1'", LinearLayout.class);
    target.lzhs_layout2 = Utils.findRequiredViewAsType(source, R.id.lzhs_layout2, "field 'lzhs_layout2'", LinearLayout.class);
    target.lzhs_layout3 = Utils.findRequiredViewAsType(source, R.id.lzhs_layout3, "field 'lzhs_layout3'", LinearLayout.class);
    target.lzhs_layout4 = Utils.findRequiredViewAsType(source, R.id.lzhs_layout4, "field 'lzhs_layout4'", LinearLayout.class);
    target.lzhs_layout5 = Utils.findRequiredViewAsType(source, R.id.lzhs_layout5, "field 'lzhs_layout5'", LinearLayout.class);
    target.lzhs_layout6 = Utils.findRequiredViewAsType(source, R.id.lzhs_layout6, "field 'lzhs_layout6'", LinearLayout.class);
    target.lzhs_layout7 = Utils.findRequiredViewAsType(source, R.id.lzhs_layout7, "field 'lzhs_layout7'", LinearLayout.class);
    target.lzhs_layout8 = Utils.findRequiredViewAsType(source, R.id.lzhs_layout8, "field 'lzhs_layout8'", LinearLayout.class);
    // Four more spinners besides the main spinner above, each bound by its own id.
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    target.spinner3 = Utils.findRequiredViewAsType(source, R.id.spinner3, "field 'spinner3'", Spinner.class);
    target.spinner4 = Utils.findRequiredViewAsType(source, R.id.spinner4, "field 'spinner4'", Spinner.class);
    target.lzhs_tv1 = Utils.findRequiredViewAsType(source, R.id.lzhs_tv1, "field 'lzhs_tv1'", TextView.class);
    target.lzhs_tv2 = Utils.findRequiredViewAsType(source, R.id.lzhs_tv2, "field 'lzhs_tv2'", TextView.class);
    target.lzhs_tv3 = Utils.findRequiredViewAsType(source, R.id.lzhs_tv3, "field 'lzhs_tv3'", TextView.class);
    target.lzhs_tv4 = Utils.findRequiredViewAsType(source, R.id.lzhs_tv4, "field 'lzhs_tv4'", TextView.class);
    target.lzhs_tv5 = Utils.findRequiredViewAsType(source, R.id.lzhs_tv5, "field 'lzhs_tv5'", TextView.class);
    target.lzhs_tv6 = Utils.findRequiredViewAsType(source, R.id.lzhs_tv6, "field 'lzhs_tv6'", TextView.class);
    target.lzhs_tv7 = Utils.findRequiredViewAsType(source, R.id.lzhs_tv7, "field 'lzhs_tv7'", TextView.class);
    target.lzhs_tv8 = Utils.findRequiredViewAsType(source, R.id.lzhs_tv8, "field 'lzhs_tv8'", TextView.class);
    // Four edit texts. Only these and gbzl_tv are bound as EditText.
    target.lzhs_et1 = Utils.findRequiredViewAsType(source, R.id.lzhs_et1, "field 'lzhs_et1'", EditText.class);
    target.lzhs_et2 = Utils.findRequiredViewAsType(source, R.id.lzhs_et2, "field 'lzhs_et2'", EditText.class);
    target.lzhs_et3 = Utils.findRequiredViewAsType(source, R.id.lzhs_et3, "field 'lzhs_et3'", EditText.class);
    target.lzhs_et4 = Utils.findRequiredViewAsType(source, R.id.lzhs_et4, "field 'lzhs_et4'", EditText.class);
    target.llzl_tv = Utils.findRequiredViewAsType(source, R.id.llzl_tv, "field 'llzl_tv'", TextView.class);
    // Despite its _tv suffix, gbzl_tv is looked up as an EditText, so the activity field must
    // accept that type.
    target.gbzl_tv = Utils.findRequiredViewAsType(source, R.id.gbzl_tv, "field 'gbzl_tv'", EditText.class);
    target.jsfc_tv = Utils.findRequiredViewAsType(source, R.id.jsfc_tv, "field 'jsfc_tv'", TextView.class);
    target.swipe_refresh_widget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipe_refresh_widget'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiZhongHuanSuanActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.ads = null;
    target.spinner = null;
    target.jisuan = null;
    target.lzhs_layout1 = null;
    target.lzhs_layout2 = null;
    target.lzhs_layout3 = null;
    target.lzhs_layout4 = null;
    target.lzhs_layout5 = null;
    target.lzhs_layout6 = null;
    target.lzhs_layout7 = null;
    target.lzhs_layout8 = null;
    target.spinner1 = null;
    target.spinner2 = null;
    target.spinner3 = null;
    target.spinner4 = null;
    target.lzhs_tv1 = null;
    target.lzhs_tv2 = null;
    target.lzhs_tv3 = null;
    target.lzhs_tv4 = null;
    target.lzhs_tv5 = null;
    target.lzhs_tv6 = null;
    target.lzhs_tv7 = null;
    target.lzhs_tv8 = null;
    target.lzhs_et1 = null;
    target.lzhs_et2 = null;
    target.lzhs_et3 = null;
    target.lzhs_et4 = null;
    target.llzl_tv = null;
    target.gbzl_tv = null;
    target.jsfc_tv = null;
    target.swipe_refresh_widget = null;
  }
}
