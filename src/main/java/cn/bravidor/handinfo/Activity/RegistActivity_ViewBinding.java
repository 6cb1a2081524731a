/*
 * Binds RegistActivity's input fields, register button and channel grid, and routes taps on the
 * register button to onClick. The constructor looks up every required view by id under the root
 * and keeps the button view so that unbind can remove its listener. unbind nulls each field,
 * detaches the listener and clears target, so a second call throws IllegalStateException. The grid
 * is only bound here, and RegistActivity attaches its item listener itself.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.MyGridView;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View viewRegist;

  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.psw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'psw'", EditText.class);
    // The register button is stored both as the regist field and in viewRegist, for unbind.
    view = Utils.findRequiredView(source, R.id.regist, "field 'regist' and method 'onClick'");
    target.regist = Utils.castView(view, R.id.regist, "field 'regist'", Button.class);
    viewRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick takes no parameters, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.psw2 = Utils.findRequiredViewAsType(source, R.id.psw2, "field 'psw2'", EditText.class);
    target.truename = Utils.findRequiredViewAsType(source, R.id.truename, "field 'truename'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.channel_gridview, "field 'gridView'", MyGridView.class);
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // Rejects a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.psw = null;
    target.regist = null;
    target.psw2 = null;
    target.truename = null;
    target.gridView = null;

    // Detaching the listener drops the view's reference to the activity.
    viewRegist.setOnClickListener(null);
    viewRegist = null;
  }
}
