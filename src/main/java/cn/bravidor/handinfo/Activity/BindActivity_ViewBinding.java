/*
 * Connects BindActivity's annotated fields to views in a given view tree and wires its two click
 * handlers. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor looks up each id, fails when a required view is missing or has the
 * wrong type, and assigns the view to the matching field. The login and regist views get
 * debouncing click listeners that call bind() and regist(). unbind clears every field and both
 * listeners, and may run only once.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

public class BindActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; nulled by unbind to mark the bindings as cleared.
     */
    private BindActivity target;

    /**
     * Keeps the login view so unbind can remove its click listener.
     */
    private View view2131820839;

    /**
     * Keeps the regist view for the same reason.
     */
    private View view2131820838;

    public BindActivity_ViewBinding(BindActivity target) {
        // Searches from the decor view, so the content layout must already be set, as BindActivity
        // does before binding.
        this(target, target.getWindow().getDecorView());
    }

    public BindActivity_ViewBinding(final BindActivity target, View source) {
        this.target = target;

        View view;
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.psw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'psw'", EditText.class);
        target.remember = Utils.findRequiredViewAsType(source, R.id.remember, "field 'remember'", CheckBox.class);
        // login and regist are found untyped and then cast, because the plain View is also needed
        // for the listener; the description names both the field and the method, for the error
        // message when the view is missing.
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'bind'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        view2131820839 = view;
        // The debouncing listener ignores repeat clicks that arrive before the previous one is
        // handled, so a quick double tap does not call bind twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bind();
            }
        });
        view = Utils.findRequiredView(source, R.id.regist, "field 'regist' and method 'regist'");
        target.regist = Utils.castView(view, R.id.regist, "field 'regist'", TextView.class);
        view2131820838 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.regist();
            }
        });
        // The remaining views only get fields; the activity attaches no handlers to them through
        // this binding.
        target.forgot_password = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgot_password'", TextView.class);
        target.btnPayment = Utils.findRequiredViewAsType(source, R.id.btnPayment, "field 'btnPayment'", TextView.class);
        target.weichat = Utils.findRequiredViewAsType(source, R.id.weichat, "field 'weichat'", TextView.class);
        target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", TextView.class);
        target.ll_remember = Utils.findRequiredViewAsType(source, R.id.ll_remember, "field 'll_remember'", LinearLayout.class);
        target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
        target.ll_other_logintype = Utils.findRequiredViewAsType(source, R.id.ll_other_logintype, "field 'll_other_logintype'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BindActivity target = this.target;
        // A second call throws IllegalStateException, because the first call nulls target just
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phone = null;
        target.psw = null;
        target.remember = null;
        target.login = null;
        target.regist = null;
        target.forgot_password = null;
        target.btnPayment = null;
        target.weichat = null;
        target.qq = null;
        target.ll_remember = null;
        target.ll_login = null;
        target.ll_other_logintype = null;

        // The listeners are removed so the views stop referencing the activity through the
        // anonymous classes.
        view2131820839.setOnClickListener(null);
        view2131820839 = null;
        view2131820838.setOnClickListener(null);
        view2131820838 = null;
    }
}
