/*
 * Assigns NewMarketActivity's four annotated view fields from the views with the matching ids, and
 * unbind clears them again. The one-argument constructor searches the activity window's decor
 * view, and the two-argument constructor searches the given root.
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

public class NewMarketActivity_ViewBinding implements Unbinder {
    private NewMarketActivity target;

    @UiThread
    public NewMarketActivity_ViewBinding(NewMarketActivity target) {
        // Uses the whole window's decor view as the root to search for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewMarketActivity_ViewBinding(NewMarketActivity target, View source) {
        this.target = target;

        // Fails when a view with this id is missing or has a different type; the string names the
        // field in that error.
        target.minTitle = Utils.findRequiredViewAsType(source, R.id.minTitle, "field 'minTitle'", TextView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MyRecycleView.class);
        target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMarketActivity target = this.target;
        // A second call to unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.minTitle = null;
        target.titleName = null;
        target.mRecyclerView = null;
        target.returntop = null;
    }
}
