/*
 * Connects the three @BindView fields of NewHomeFragemt to views in the inflated layout, and
 * clears them again. The constructor looks up each id and fails if a view is missing or has
 * another type. unbind nulls the fields and may run only once; a second call throws
 * IllegalStateException.
 */
package cn.bravidor.handinfo.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.MyRecycleView;

public class NewHomeFragemt_ViewBinding
  implements Unbinder
{
  private NewHomeFragemt target;

  public NewHomeFragemt_ViewBinding(NewHomeFragemt target, View view)
  {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", MyRecycleView.class);
    target.returntop = Utils.findRequiredViewAsType(view, R.id.returntop, "field 'returntop'", ImageButton.class);
    target.searchText = Utils.findRequiredViewAsType(view, R.id.search_text, "field 'searchText'", ImageView.class);
  }

  public void unbind()
  {
    NewHomeFragemt target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRecyclerView = null;
    target.returntop = null;
    target.searchText = null;
  }
}
