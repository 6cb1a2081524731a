/*
 * Binds CustomizedFragment's recycler view, container, return-to-top button and refresh layout, in
 * that order, by finding each id in the given view and assigning it to the fragment's
 * package-visible field. A missing view or a wrong type makes findRequiredViewAsType fail in the
 * constructor. Note that field ll is bound to the custom_linearlayout id as a FrameLayout. unbind
 * nulls all four fields and refuses to run twice.
 */
package cn.bravidor.handinfo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

/**
 * CustomizedFragment的绑定类
 */
public class CustomizedFragment_ViewBinding implements Unbinder {
    private CustomizedFragment target;

    public CustomizedFragment_ViewBinding(CustomizedFragment target, View view) {
        this.target = target;
        target.mustomized_recyclerView = Utils.findRequiredViewAsType(view, R.id.mustomized_recyclerView, "field 'mustomized_recyclerView'", RecyclerView.class);
        target.ll = Utils.findRequiredViewAsType(view, R.id.custom_linearlayout, "field 'll'", FrameLayout.class);
        target.returntop = Utils.findRequiredViewAsType(view, R.id.returntop, "field 'returntop'", ImageButton.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.customent_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CustomizedFragment target = this.target;
        // A null target means unbind has already run, so a repeated call fails loudly instead of
        // silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mustomized_recyclerView = null;
        target.ll = null;
        target.returntop = null;
        target.swipeRefreshLayout=null;
    }
}
