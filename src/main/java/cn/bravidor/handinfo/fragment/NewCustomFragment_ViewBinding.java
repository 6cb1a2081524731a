/*
 * Binds the required returntop ImageButton onto a NewCustomFragment and clears it in unbind, which
 * throws if called twice.
 */
package cn.bravidor.handinfo.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class NewCustomFragment_ViewBinding implements Unbinder {
    private NewCustomFragment target;

    public NewCustomFragment_ViewBinding(NewCustomFragment target, View source) {
        this.target = target;

        // This is the only binding; the fragment finds its recycler view by hand.
        target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", ImageButton.class);
    }

    @Override
    public void unbind() {
        NewCustomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.returntop = null;
    }
}
