/*
 * Connects FingerActivity's six annotated fields to their views in the given source view. Clicks
 * on the open and close buttons are routed to onViewClicked through DebouncingOnClickListener. The
 * two clickable views are kept in fields so that unbind can remove their listeners. unbind nulls
 * every bound field, drops both listeners and clears target, and a second call throws
 * IllegalStateException.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class FingerActivity_ViewBinding implements Unbinder {
    private FingerActivity target;

    private View view2131821158;
    private View view2131821159;

    public FingerActivity_ViewBinding(FingerActivity target) {
        // Uses the window's decor view as the source, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public FingerActivity_ViewBinding(final FingerActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'tv_title'", TextView.class);
        // findRequiredView throws if the id is absent from the source; the description string
        // names both the field and the click method for that error message.
        view = Utils.findRequiredView(source, R.id.open_btn, "field 'open_btn' and method 'onViewClicked'");
        target.open_btn = Utils.castView(view, R.id.open_btn, "field 'open_btn'", Button.class);
        view2131821158 = view;
        // The debouncing listener suppresses rapid repeated clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_btn, "field 'close_btn' and method 'onViewClicked'");
        target.close_btn = Utils.castView(view, R.id.close_btn, "field 'close_btn'", Button.class);
        view2131821159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.finger_status = Utils.findRequiredViewAsType(source, R.id.finger_status, "field 'finger_status'", TextView.class);
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", CheckBox.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    }

    @Override
    public void unbind() {
        FingerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later unbind call hits the exception on the line above.
        this.target = null;

        target.tv_title = null;
        target.open_btn = null;
        target.close_btn = null;
        target.finger_status = null;
        target.btn_ok = null;
        target.tips = null;

        // The stored views are needed here because the target's button fields were already nulled
        // above.
        view2131821158.setOnClickListener(null);
        view2131821158 = null;
        view2131821159.setOnClickListener(null);
        view2131821159 = null;
    }
}
