/*
 * Attaches views from a layout root to a MessagePackageHomeFragment's fields and routes four
 * clickable views to its two search handlers. The constructor looks up each view by id through
 * ButterKnife's Utils. A missing view or one of the wrong type fails there. The clickable views
 * are kept in this object's fields so that unbind can detach their listeners. unbind clears every
 * reference and may run only once.
 */
package cn.bravidor.handinfo.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.MyRecycleView;

public class MessagePackageHomeFragment_ViewBinding implements Unbinder {
    private MessagePackageHomeFragment target;

    /**
     * These four fields hold the clickable views only so that unbind can remove their listeners.
     * Two of them, the "2" search views, exist nowhere else: the target has no field for them.
     */
    private View view2131821396;
    private View view2131821397;
    private View view2131821391;
    private View view2131821392;

    public MessagePackageHomeFragment_ViewBinding(final MessagePackageHomeFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MyRecycleView.class);
        // The view is fetched untyped first because it serves two uses: it is cast into a target
        // field and it also receives a click listener.
        view = Utils.findRequiredView(source, R.id.tv_message_search, "field 'tvMessageSearch' and method 'doSmsSearch'");
        target.tvMessageSearch = Utils.castView(view, R.id.tv_message_search, "field 'tvMessageSearch'", TextView.class);
        view2131821396 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the
        // click to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0){
                target.doSmsSearch(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_advanced_search, "field 'tvAdvancedSearch' and method 'doSmsAdvancedSearch'");
        target.tvAdvancedSearch = Utils.castView(view, R.id.tv_advanced_search, "field 'tvAdvancedSearch'", TextView.class);
        view2131821397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0){
                target.doSmsAdvancedSearch(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.returntop = Utils.findRequiredViewAsType(source, R.id.returntop, "field 'returntop'", ImageButton.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        // The second search pair calls the same two handlers as the first pair, so either of the
        // two views starts the same search.
        view = Utils.findRequiredView(source, R.id.tv_message_search2, "method 'doSmsSearch'");
        view2131821391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0){
                target.doSmsSearch(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_advanced_search2, "method 'doSmsAdvancedSearch'");
        view2131821392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0){
                target.doSmsAdvancedSearch(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MessagePackageHomeFragment target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvMessageSearch = null;
        target.tvAdvancedSearch = null;
        target.toolbar = null;
        target.returntop = null;
        target.appBarLayout = null;

        // Removing the listeners drops the anonymous classes' references to the fragment, and with
        // them the fragment itself.
        view2131821396.setOnClickListener(null);
        view2131821396 = null;
        view2131821397.setOnClickListener(null);
        view2131821397 = null;
        view2131821391.setOnClickListener(null);
        view2131821391 = null;
        view2131821392.setOnClickListener(null);
        view2131821392 = null;
    }
}
