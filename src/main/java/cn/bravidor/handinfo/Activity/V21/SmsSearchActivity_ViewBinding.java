/*
 * Connects the three required views of a SmsSearchActivity layout to the activity's fields, and
 * clears them again on unbind. No listeners are attached here; the activity adds its own after
 * binding.
 */
package cn.bravidor.handinfo.Activity.V21;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.MyRecycleView;

public class SmsSearchActivity_ViewBinding implements Unbinder {
  private SmsSearchActivity target;

  public SmsSearchActivity_ViewBinding(SmsSearchActivity target) {
    // Uses the window's decor view as the source, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SmsSearchActivity_ViewBinding(SmsSearchActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MyRecycleView.class);
    target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", ImageButton.class);
    target.etMessageSearch = Utils.findRequiredViewAsType(source, R.id.et_message_search, "field 'etMessageSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    SmsSearchActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.returntop = null;
    target.etMessageSearch = null;
  }
}
