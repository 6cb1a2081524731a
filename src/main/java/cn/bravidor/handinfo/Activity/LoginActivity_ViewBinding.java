/*
 * Wires LoginActivity to its layout through ButterKnife. The constructor looks up each required
 * view under a root view, stores it into the activity's fields, and attaches listeners that
 * forward to the activity's onClick or onCheckedChanged. unbind undoes both halves: it clears the
 * activity's fields and detaches every listener this class attached. Views that carry a listener
 * are also kept in private fields here, so unbind can still reach them after the activity's fields
 * are nulled. A binding is single-use: the constructor must run once the activity's content view
 * is set, and unbind may be called only once.
 */
package cn.bravidor.handinfo.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bravidor.handinfo.R;

/**
 * Binds the @BindView fields of LoginActivity, its onClick handler to each id of its @OnClick
 * annotation (by R.id name), and onCheckedChanged to R.id.remember.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how unbind detects a second call.
     */
    private LoginActivity target;
    /**
     * Each listener-bearing view is kept here rather than read back from the activity. unbind
     * nulls the activity's fields before it detaches listeners, and two of these views, finger_btn
     * and change_view, have no activity field at all.
     */
    private View viewYzm;
    private View viewForgotPassword;
    private View viewRegist;
    private View viewLogin;
    private View viewWeichat;
    private View viewQq;
    private View viewUserLogin;
    private View viewTelLogin;
    private View viewZwLogin;
    private View viewBtnPayment;
    private View viewRemember;
    private View viewFingerBtn;
    private View viewChangeView;

    /**
     * Uses the window's decor view as the search root, so lookups cover the whole window. They
     * only succeed after the activity's content view has been set.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order, and each required lookup throws an IllegalStateException naming the
     * field or method when the id is absent or the view has the wrong type. A layout that lacks
     * any of these ids therefore fails here, not later with a null field.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Click targets are fetched with findRequiredView and cast in a separate step, because the
        // same View is needed both for the typed field and for the listener.
        view = Utils.findRequiredView(source, R.id.yzm, "field 'yzm' and method 'onClick'");
        target.yzm = Utils.castView(view, R.id.yzm, "field 'yzm'", TextView.class);
        viewYzm = view;
        // DebouncingOnClickListener accepts a click only while a flag shared by all its instances
        // is set. It then clears the flag and posts the re-enable to the view, so a second tap on
        // any of these buttons before that post runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click listener forwards to the one onClick, which has to tell the buttons
                // apart by the id of p0.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgot_password' and method 'onClick'");
        target.forgot_password = Utils.castView(view, R.id.forgot_password, "field 'forgot_password'", TextView.class);
        viewForgotPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.regist, "field 'regist' and method 'onClick'");
        target.regist = Utils.castView(view, R.id.regist, "field 'regist'", TextView.class);
        viewRegist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weichat, "field 'weichat' and method 'onClick'");
        target.weichat = Utils.castView(view, R.id.weichat, "field 'weichat'", TextView.class);
        viewWeichat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onClick'");
        target.qq = Utils.castView(view, R.id.qq, "field 'qq'", TextView.class);
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a listener are looked up and cast in one call and get no private copy
        // here, since unbind only needs to null the activity's field for them.
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.ts = Utils.findRequiredViewAsType(source, R.id.ts, "field 'ts'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_login, "field 'user_login' and method 'onClick'");
        target.user_login = Utils.castView(view, R.id.user_login, "field 'user_login'", TextView.class);
        viewUserLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tel_login, "field 'tel_login' and method 'onClick'");
        target.tel_login = Utils.castView(view, R.id.tel_login, "field 'tel_login'", TextView.class);
        viewTelLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
        target.ll_remember = Utils.findRequiredViewAsType(source, R.id.ll_remember, "field 'll_remember'", LinearLayout.class);
        target.ll_waring = Utils.findRequiredViewAsType(source, R.id.ll_waring, "field 'll_waring'", LinearLayout.class);
        target.zh_view = Utils.findRequiredViewAsType(source, R.id.zh_view, "field 'zh_view'", LinearLayout.class);
        target.zw_view = Utils.findRequiredViewAsType(source, R.id.zw_view, "field 'zw_view'", LinearLayout.class);
        target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.zw_login, "field 'zw_login' and method 'onClick'");
        target.zw_login = Utils.castView(view, R.id.zw_login, "field 'zw_login'", TextView.class);
        viewZwLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPayment, "field 'btnPayment' and method 'onClick'");
        target.btnPayment = Utils.castView(view, R.id.btnPayment, "field 'btnPayment'", TextView.class);
        viewBtnPayment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.remember, "field 'remember' and method 'onCheckedChanged'");
        target.remember = Utils.castView(view, R.id.remember, "field 'remember'", CheckBox.class);
        viewRemember = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Unlike the buttons, the checkbox gets a plain listener with no debouncing. Every
            // state change reaches onCheckedChanged, including changes made through setChecked.
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        target.psw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'psw'", EditText.class);
        // finger_btn and change_view only carry a click handler and are never cast, so any view
        // type with these ids is accepted.
        view = Utils.findRequiredView(source, R.id.finger_btn, "method 'onClick'");
        viewFingerBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_view, "method 'onClick'");
        viewChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running again over views
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields leaves the activity with no references to its views after
        // unbinding.
        target.yzm = null;
        target.forgot_password = null;
        target.regist = null;
        target.login = null;
        target.weichat = null;
        target.qq = null;
        target.phone = null;
        target.ts = null;
        target.user_login = null;
        target.tel_login = null;
        target.ll_login = null;
        target.ll_remember = null;
        target.ll_waring = null;
        target.zh_view = null;
        target.zw_view = null;
        target.et_yzm = null;
        target.user_name = null;
        target.zw_login = null;
        target.btnPayment = null;
        target.remember = null;
        target.psw = null;

        // Detaching the listeners drops the anonymous classes that capture the activity, so views
        // that outlive this binding do not keep the activity reachable.
        viewYzm.setOnClickListener(null);
        viewYzm = null;
        viewForgotPassword.setOnClickListener(null);
        viewForgotPassword = null;
        viewRegist.setOnClickListener(null);
        viewRegist = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewWeichat.setOnClickListener(null);
        viewWeichat = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewUserLogin.setOnClickListener(null);
        viewUserLogin = null;
        viewTelLogin.setOnClickListener(null);
        viewTelLogin = null;
        viewZwLogin.setOnClickListener(null);
        viewZwLogin = null;
        viewBtnPayment.setOnClickListener(null);
        viewBtnPayment = null;
        ((CompoundButton) viewRemember).setOnCheckedChangeListener(null);
        viewRemember = null;
        viewFingerBtn.setOnClickListener(null);
        viewFingerBtn = null;
        viewChangeView.setOnClickListener(null);
        viewChangeView = null;
    }
}
