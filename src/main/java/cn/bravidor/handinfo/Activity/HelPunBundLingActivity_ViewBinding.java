/*
 * Looks up the unbind screen's five views under a root view and assigns them to the activity's
 * fields. The code and unbind buttons are routed through debounced listeners to onClick. Every
 * lookup is required, so a missing id throws during construction. unbind clears the fields,
 * detaches both listeners and may be called only once.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class HelPunBundLingActivity_ViewBinding implements Unbinder {
    private HelPunBundLingActivity target;

    /**
     * These are kept only so that unbind can remove the buttons' listeners.
     */
    private View viewBtnHuoquyzm;
    private View viewBtnJiebang;

    public HelPunBundLingActivity_ViewBinding(HelPunBundLingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each id is resolved on its own against source, so the order of the lookups has no effect.
     */
    public HelPunBundLingActivity_ViewBinding(final HelPunBundLingActivity target, View source) {
        this.target = target;

        View view;
        // Found once, then cast to TextView for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_huoquyzm, "field 'btn_huoquyzm' and method 'onClick'");
        target.btn_huoquyzm = Utils.castView(view, R.id.btn_huoquyzm, "field 'btn_huoquyzm'", TextView.class);
        viewBtnHuoquyzm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
        target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_jiebang, "field 'btn_jiebang' and method 'onClick'");
        target.btn_jiebang = Utils.castView(view, R.id.btn_jiebang, "field 'btn_jiebang'", TextView.class);
        viewBtnJiebang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.et_psw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'et_psw'", EditText.class);
    }

    @Override
    public void unbind() {
        HelPunBundLingActivity target = this.target;
        // Guards against a second unbind, since target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_huoquyzm = null;
        target.number = null;
        target.et_yzm = null;
        target.btn_jiebang = null;
        target.et_psw = null;

        // Removing the listeners drops their captured reference to the activity.
        viewBtnHuoquyzm.setOnClickListener(null);
        viewBtnHuoquyzm = null;
        viewBtnJiebang.setOnClickListener(null);
        viewBtnJiebang = null;
    }
}
