/*
 * Assigns NewSearchResultActivity's three annotated view fields from the views with the matching
 * ids, and unbind sets them back to null. The one-argument constructor searches the activity
 * window's decor view, and the two-argument constructor searches the given root view.
 */
package cn.bravidor.handinfo.Activity.V21;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.MyRecycleView;

public class NewSearchResultActivity_ViewBinding implements Unbinder {
    private NewSearchResultActivity target;

    @UiThread
    public NewSearchResultActivity_ViewBinding(NewSearchResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewSearchResultActivity_ViewBinding(NewSearchResultActivity target, View source) {
        this.target = target;

        // Fails when a view with this id is missing or has a different type, and names the field
        // in the error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MyRecycleView.class);
        target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", ImageButton.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSearchResultActivity target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.returntop = null;
        target.titleName = null;
    }
}
