/*
 * Binds all 27 view fields of MyAccountInformation to their ids in a given root view, which
 * defaults to the window's decor view, and sets each of them back to null in unbind. unbind may be
 * called only once per binding.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class MyAccountInformation_ViewBinding implements Unbinder {
  private MyAccountInformation target;

  /**
   * Uses the activity's decor view as the root, so the lookups must run after setContentView, or
   * the ids are not found.
   */
  public MyAccountInformation_ViewBinding(MyAccountInformation target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Keeps the target so that unbind can clear the same object later.
   */
  public MyAccountInformation_ViewBinding(MyAccountInformation target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails at once when its id is missing or holds a view of
    // another type, and the quoted field name in its message shows which binding broke.
    target.truename = Utils.findRequiredViewAsType(source, R.id.truename, "field 'truename'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.comName = Utils.findRequiredViewAsType(source, R.id.comName, "field 'comName'", TextView.class);
    target.zhucenumber = Utils.findRequiredViewAsType(source, R.id.zhucenumber, "field 'zhucenumber'", TextView.class);
    target.overduedate = Utils.findRequiredViewAsType(source, R.id.overduedate, "field 'overduedate'", TextView.class);
    target.adminName = Utils.findRequiredViewAsType(source, R.id.adminName, "field 'adminName'", TextView.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
    // The ll_ prefixed ids are LinearLayout containers, whose visibility the activity toggles
    // instead of setting text.
    target.ll_yue = Utils.findRequiredViewAsType(source, R.id.ll_yue, "field 'll_yue'", LinearLayout.class);
    // Each expiry TextView is bound next to the row that holds it, so a date and its row stay in
    // pairs.
    target.tvMsgoverduedate = Utils.findRequiredViewAsType(source, R.id.tv_msgoverduedate, "field 'tvMsgoverduedate'", TextView.class);
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    target.tvGc = Utils.findRequiredViewAsType(source, R.id.tv_gc, "field 'tvGc'", TextView.class);
    target.llGc = Utils.findRequiredViewAsType(source, R.id.ll_gc, "field 'llGc'", LinearLayout.class);
    target.tvLloverduedate = Utils.findRequiredViewAsType(source, R.id.tv_lloverduedate, "field 'tvLloverduedate'", TextView.class);
    target.llLuliao = Utils.findRequiredViewAsType(source, R.id.ll_luliao, "field 'llLuliao'", LinearLayout.class);
    target.tvYsoverduedate = Utils.findRequiredViewAsType(source, R.id.tv_ysoverduedate, "field 'tvYsoverduedate'", TextView.class);
    target.llYs = Utils.findRequiredViewAsType(source, R.id.ll_ys, "field 'llYs'", LinearLayout.class);
    target.tvMjoverduedate = Utils.findRequiredViewAsType(source, R.id.tv_mjoverduedate, "field 'tvMjoverduedate'", TextView.class);
    target.llMj = Utils.findRequiredViewAsType(source, R.id.ll_mj, "field 'llMj'", LinearLayout.class);
    target.tvThjoverduedate = Utils.findRequiredViewAsType(source, R.id.tv_thjoverduedate, "field 'tvThjoverduedate'", TextView.class);
    target.llThj = Utils.findRequiredViewAsType(source, R.id.ll_thj, "field 'llThj'", LinearLayout.class);
    target.tvBxoverduedate = Utils.findRequiredViewAsType(source, R.id.tv_bxoverduedate, "field 'tvBxoverduedate'", TextView.class);
    target.llBx = Utils.findRequiredViewAsType(source, R.id.ll_bx, "field 'llBx'", LinearLayout.class);
    target.tvHgoverduedate = Utils.findRequiredViewAsType(source, R.id.tv_hgoverduedate, "field 'tvHgoverduedate'", TextView.class);
    target.llHg = Utils.findRequiredViewAsType(source, R.id.ll_hg, "field 'llHg'", LinearLayout.class);
    target.tvSnoverduedate = Utils.findRequiredViewAsType(source, R.id.tv_snoverduedate, "field 'tvSnoverduedate'", TextView.class);
    target.llSn = Utils.findRequiredViewAsType(source, R.id.ll_sn, "field 'llSn'", LinearLayout.class);
    // base_ll is the container that receives the coupon rows built in code, so it must be a
    // LinearLayout.
    target.base_ll = Utils.findRequiredViewAsType(source, R.id.base_ll, "field 'base_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyAccountInformation target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so any later call hits the check above.
    this.target = null;

    // Setting each field to null releases the views. Activity code that runs after unbind would
    // then dereference null fields.
    target.truename = null;
    target.user_name = null;
    target.comName = null;
    target.zhucenumber = null;
    target.overduedate = null;
    target.adminName = null;
    target.yue = null;
    target.ll_yue = null;
    target.tvMsgoverduedate = null;
    target.llMsg = null;
    target.tvGc = null;
    target.llGc = null;
    target.tvLloverduedate = null;
    target.llLuliao = null;
    target.tvYsoverduedate = null;
    target.llYs = null;
    target.tvMjoverduedate = null;
    target.llMj = null;
    target.tvThjoverduedate = null;
    target.llThj = null;
    target.tvBxoverduedate = null;
    target.llBx = null;
    target.tvHgoverduedate = null;
    target.llHg = null;
    target.tvSnoverduedate = null;
    target.llSn = null;
    target.base_ll = null;
  }
}
