/*
 * Binds the password-recovery screen's views into its activity's fields and wires two buttons to
 * the activity's onClick; unbind undoes all of it. The one-argument constructor looks views up
 * under the window's decor view, and the two-argument one does the lookups, each throwing if its
 * id is missing from the layout. Both buttons go through a debouncing listener, so rapid repeat
 * taps are collapsed before they reach onClick. unbind works once only, because it nulls target
 * and throws on a second call.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    /**
     * These button views are kept only so that unbind can detach their click listeners. The
     * matching fields on target are nulled separately.
     */
    private View viewBtnHuoquyzm;
    private View viewBtnForgotpassword;

    /**
     * Uses the activity's decor view as the root for every lookup, so setContentView must already
     * have run.
     */
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.et_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'et_number'", EditText.class);
        target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
        target.et_psw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'et_psw'", EditText.class);
        target.et_psw2 = Utils.findRequiredViewAsType(source, R.id.psw2, "field 'et_psw2'", EditText.class);
        // One view serves both the field and the click binding: it is found once, cast to
        // TextView, stored for unbind, then given a listener.
        view = Utils.findRequiredView(source, R.id.btn_huoquyzm, "field 'btn_huoquyzm' and method 'onClick'");
        target.btn_huoquyzm = Utils.castView(view, R.id.btn_huoquyzm, "field 'btn_huoquyzm'", TextView.class);
        viewBtnHuoquyzm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_forgotpassword, "field 'btn_forgotpassword' and method 'onClick'");
        target.btn_forgotpassword = Utils.castView(view, R.id.btn_forgotpassword, "field 'btn_forgotpassword'", TextView.class);
        viewBtnForgotpassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.title_login_logout, "field 'btn_login'", ImageView.class);
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // A second unbind fails here instead of detaching listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_number = null;
        target.et_yzm = null;
        target.et_psw = null;
        target.et_psw2 = null;
        target.btn_huoquyzm = null;
        target.btn_forgotpassword = null;
        target.btn_login = null;
        target.etUsername = null;

        // Clearing the listeners stops the anonymous listeners, which capture target, from keeping
        // the activity reachable through the views.
        viewBtnHuoquyzm.setOnClickListener(null);
        viewBtnHuoquyzm = null;
        viewBtnForgotpassword.setOnClickListener(null);
        viewBtnForgotpassword = null;
    }
}
