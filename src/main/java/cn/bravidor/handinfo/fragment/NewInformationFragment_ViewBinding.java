/*
 * Copies the recyclerView and returntop views from the inflated source into the fragment's
 * package-private fields when ButterKnife.bind runs. findRequiredViewAsType throws if either view
 * is missing or has the wrong type.
 */
package cn.bravidor.handinfo.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.MyRecycleView;

public class NewInformationFragment_ViewBinding implements Unbinder {
  private NewInformationFragment target;

  public NewInformationFragment_ViewBinding(NewInformationFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MyRecycleView.class);
    target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", ImageButton.class);
  }

  @Override
  public void unbind() {
    NewInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails the null check and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.returntop = null;
  }
}
