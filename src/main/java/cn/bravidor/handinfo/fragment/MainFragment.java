/*
 * Base for screens with a side drawer: in onStart it finds the drawer in the activity and the
 * toolbars and login icons in its own view, and the navigation button of each toolbar found opens
 * the drawer from the left. In onAttach it registers with the host BaseActivity as logout
 * listener. onLogout then resets the login icons and, when the activity's bottom menu is a
 * ButtonMenuView, switches it to its first entry. The login icons show only while App.GUID is
 * null.
 */
package cn.bravidor.handinfo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bravidor.handinfo.Activity.BaseActivity;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.view.ButtonMenuView;

public class MainFragment extends BaseFragment implements BaseActivity.onLogoutListener {
    /**
     * Filled by _initView; toolbar, mToolbar and iv_Login_Logout2 may be missing from a layout, so
     * their uses check for null.
     */
    protected DrawerLayout drawerLayout;
    protected AppBarLayout appBarLayout;
    protected Toolbar toolbar;
    protected Toolbar mToolbar;
    protected ImageView iv_Login_Logout;
    protected ImageView iv_Login_Logout2;
   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void _initView() {
        // The drawer is looked up in the activity's views; everything else comes from this
        // fragment's view.
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        appBarLayout = (AppBarLayout) getView().findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        mToolbar = (Toolbar) getView().findViewById(R.id.main_toolbar);
        iv_Login_Logout = (ImageView) getView().findViewById(R.id.title_login_logout);
        iv_Login_Logout2 = (ImageView) getView().findViewById(R.id.title_login_logout2);
        setLoginIcon();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            });
        }

        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            });
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((BaseActivity) activity).setOnLogoutListenser(this);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the icons follow a login or logout that happened while the
        // fragment was stopped.
        _initView();
    }
    private void setLoginIcon() {
        // Logged out: both icons are shown, with the login drawable set on the first; logged in:
        // both are hidden.
        if (App.GUID == null) {
            iv_Login_Logout.setVisibility(View.VISIBLE);
            iv_Login_Logout.setBackground(getResources().getDrawable(R.drawable.ic_login));
            if (iv_Login_Logout2 != null)
                iv_Login_Logout2.setVisibility(View.VISIBLE);
        } else {
            iv_Login_Logout.setVisibility(View.GONE);
            if (iv_Login_Logout2 != null)
                iv_Login_Logout2.setVisibility(View.GONE);
        }
    }
    private void logout() {
        setLoginIcon();
        // Sets the login drawable on both icons after setLoginIcon, including the second, which
        // setLoginIcon leaves as it was.
        iv_Login_Logout.setBackground(getResources().getDrawable(R.drawable.ic_login));
        if (iv_Login_Logout2 != null)
            iv_Login_Logout2.setBackground(getResources().getDrawable(R.drawable.ic_login));
        //设置当前切换回第一个（只有MainActivity的底部菜单是ButtonMenuView，短信首页没有底部菜单）
        View buttomMenu = getActivity().findViewById(R.id.buttom_menu);
        if (buttomMenu instanceof ButtonMenuView)
            ((ButtonMenuView) buttomMenu).setFragmentByIndex(0);
    }




    @Override
    public void onLogout() {
        logout();
    }
}
