/*
 * Binds MaketListLevel3Activity's fields to views under a root view and routes taps on the tv_tel
 * view to the activity's call method, passing the tapped view. unbind nulls all the fields and
 * detaches that listener, and it throws if called twice. Several fields have names that differ
 * from their layout ids, so a view is matched by the id given here, not by the field name.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class MaketListLevel3Activity_ViewBinding implements Unbinder {
  private MaketListLevel3Activity target;

  /**
   * Holds the tv_tel view so unbind can clear its click listener.
   */
  private View view2131821298;

  public MaketListLevel3Activity_ViewBinding(MaketListLevel3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaketListLevel3Activity_ViewBinding(final MaketListLevel3Activity target, View source) {
    this.target = target;

    View view;
    target.maket_detail_title = Utils.findRequiredViewAsType(source, R.id.maket_detail_title, "field 'maket_detail_title'", TextView.class);
    // This lookup also records the method name call, which appears in the error raised if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tv_tel' and method 'call'");
    target.tv_tel = Utils.castView(view, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    view2131821298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // call receives the tapped view itself.
        target.call(p0);
      }
    });
    // The field listView is bound to the id maket_lv.
    target.listView = Utils.findRequiredViewAsType(source, R.id.maket_lv, "field 'listView'", ListView.class);
    target.dinzhi = Utils.findRequiredViewAsType(source, R.id.dinzhi, "field 'dinzhi'", TextView.class);
    target.guigetitle1 = Utils.findRequiredViewAsType(source, R.id.guigetitle1, "field 'guigetitle1'", TextView.class);
    target.guigetitle2 = Utils.findRequiredViewAsType(source, R.id.guigetitle2, "field 'guigetitle2'", TextView.class);
    target.shaixuan = Utils.findRequiredViewAsType(source, R.id.shaixuan, "field 'shaixuan'", TextView.class);
    // fenxiang is bound to ac_fenxiang and tv_ck_login to ck_login; renaming either id breaks this
    // lookup.
    target.fenxiang = Utils.findRequiredViewAsType(source, R.id.ac_fenxiang, "field 'fenxiang'", ImageButton.class);
    target.tv_ck_login = Utils.findRequiredViewAsType(source, R.id.ck_login, "field 'tv_ck_login'", TextView.class);
  }

  @Override
  public void unbind() {
    MaketListLevel3Activity target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maket_detail_title = null;
    target.tv_tel = null;
    target.listView = null;
    target.dinzhi = null;
    target.guigetitle1 = null;
    target.guigetitle2 = null;
    target.shaixuan = null;
    target.fenxiang = null;
    target.tv_ck_login = null;

    view2131821298.setOnClickListener(null);
    view2131821298 = null;


  }
}
