/*
 * Looks up the required recycler view, search icon and returntop button and assigns them to a
 * NewHangQingFragment, failing if any is missing or of the wrong type. unbind sets the three
 * fields back to null and drops the target. A second call finds the target already null and throws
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

public class NewHangQingFragment_ViewBinding implements Unbinder {
    private NewHangQingFragment target;

    public NewHangQingFragment_ViewBinding(NewHangQingFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MyRecycleView.class);
        target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", ImageView.class);
        target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", ImageButton.class);
    }

    @Override
    public void unbind() {
        NewHangQingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.searchText = null;
        target.returntop = null;
    }
}
