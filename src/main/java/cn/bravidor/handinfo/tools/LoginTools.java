/*
 * Decides whether a screen may go on or must first log in, and opens the login screen when needed.
 * Each LoginTools is bound to an Activity or a Fragment by its factory. setNeedLogin checks
 * App.GUID and, when it is null, starts LoginActivity for a result using the given code.
 */
package cn.bravidor.handinfo.tools;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.bravidor.handinfo.Activity.LoginActivity;
import cn.bravidor.handinfo.App;

import rx.Subscription;

/**
 * 登录界面的跳转
 */

public class LoginTools implements View.OnClickListener {

    /**
     * Each LoginTools object keeps its own target, set by the newInstance call that created it.
     */
    private boolean isAc = false;
    private Activity mActivity;
    private Fragment mFragment;
    private Subscription subscription;

    private LoginTools() {

    }

    public static LoginTools newInstanceWithFragMent(Fragment frg) {
        LoginTools tools = new LoginTools();
        tools.mFragment = frg;
        tools.isAc = false;
        return tools;
    }

    public static LoginTools newInstanceWithAc(Activity ac) {
        LoginTools tools = new LoginTools();
        tools.mActivity = ac;
        tools.isAc = true;
        return tools;

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * @param pos 是否需要登录的操作界面, 通过GUID是否为空判断,对需要登录的界面进行预处理
     * @return true:需要登录, false:进行正常页面操作
     */
    public boolean setNeedLogin(int pos) {
        boolean isNeedLogin = false;
        // A null GUID means no login, so the login screen opens and the caller gets true.
        if (App.GUID == null) {
            isNeedLogin = true;
            jump2LoginAc(pos);
        }
        return isNeedLogin;
    }



    /**
     * @param pos
     */
    private void jump2LoginAc(int pos) {
        if (isAc) {
            // The host's own intent is retargeted in place, so its extras travel to LoginActivity
            // and pos comes back as the request code.
            Intent intent = mActivity.getIntent();
            intent.setClass(mActivity, LoginActivity.class);
            mActivity.startActivityForResult(intent, pos);
        } else {
            Intent intent = mFragment.getActivity().getIntent();
            intent.setClass(mFragment.getActivity(), LoginActivity.class);
            // Started from the Fragment so the result is delivered to that Fragment.
            mFragment.startActivityForResult(intent, pos);
        }

    }


}
