/*
 * Hosts one of four fragments in the message_content container and swaps it whenever the bottom
 * MessageButtonMenuView reports a tab index. Tabs 2 and 3 need a login (App.GUID not null);
 * without one, LoginActivity opens with request 1013 and its result either reopens the remembered
 * tab or resets the menu to tab 0. Payment results (request 4017, result 1987) raise a toast
 * chosen by payCode and are then passed to the current fragment. The fragment field is shared by
 * tab switching, result forwarding and back handling.
 */
package cn.bravidor.handinfo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.R;
import cn.bravidor.handinfo.fragment.BaseFragment;
import cn.bravidor.handinfo.fragment.MessagePackageHomeFragment;
import cn.bravidor.handinfo.fragment.SmsOrderListFragment;
import cn.bravidor.handinfo.fragment.SmsShopCarFragment;
import cn.bravidor.handinfo.tools.ToastUtil;
import cn.bravidor.handinfo.view.MessageButtonMenuView;

import com.fuqianla.paysdk.bean.FuQianLaResult;
import com.tencent.android.tpush.XGPushManager;

public class MessageTaoCanActivity extends BaseActivity implements MessageButtonMenuView.OnItemMenuClickListenser {
    @BindView(R.id.buttom_menu)
    MessageButtonMenuView buttomMenu;
    private FragmentManager fragmentManager;
    /**
     * Tab last requested; onActivityResult reads it to reopen the same tab after a successful
     * login.
     */
    private int currentIndex = 0;
    /**
     * Latest fragment built by initFragment; onActivityResult and onBackPressed call into it, so
     * it must be non-null before either runs.
     */
    BaseFragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_tancao_layout);
        ButterKnife.bind(this);
        _init();
    }

    /**
     * The listener is registered before the first tab is shown, so later menu taps route to
     * onItemClick.
     */
    private void _init() {
        buttomMenu.setonItemMenuClickListenser(this);
        initFragment(currentIndex);
    }

    @Override
    public void onItemClick(int lastId) {
        initFragment(lastId);
    }

    /**
     * Builds the fragment for the index and whether it needs a login, e.g. 2 gives
     * SmsShopCarFragment with needLogin true. An index outside 0 to 3 matches no case, so the
     * previous fragment object is reused and no login is required.
     */
    private void initFragment(int lastId) {
        this.currentIndex = lastId;
        boolean needLogin = false;

        switch (lastId) {
            case 0:
                fragment = MessagePackageHomeFragment.newInstance(0);
                break;

            case 1:
                    fragment = MessagePackageHomeFragment.newInstance(1);
                break;
            case 2:
                needLogin = true;
                fragment = SmsShopCarFragment.newInstance();
                break;
            case 3:
                needLogin = true;
                fragment =SmsOrderListFragment.newInstance();
                break;
        }

        _initFragment(fragment, needLogin);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the stop to the Tencent XG push SDK on every pause.
        XGPushManager.onActivityStoped(this);
    }

    /**
     * Only changes the menu selection through setDefault; this method does not replace any
     * fragment itself.
     */
    public void setFragment(int currentItem) {
        buttomMenu.setDefault(currentItem);
    }

    private  void _initFragment(BaseFragment baseFragment, boolean needLogin) {
        // Same as "!needLogin || App.GUID != null": tabs that need no login always pass, and the
        // others pass only with a GUID.
        if ((needLogin && App.GUID != null) || !needLogin){
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A null fragment commits nothing, and the container keeps what it showed before.
            if (baseFragment != null) {
                transaction.replace(R.id.message_content,baseFragment);
                transaction.commit();
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            // Code 1013 is matched in onActivityResult to decide what follows the login screen.
            startActivityForResult(intent, 1013);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1013) {
            // Only result code 1 counts as a successful login; any other result, including a back
            // press out of login, returns the menu to tab 0.
            if (resultCode == 1) {
                initFragment(currentIndex);
            } else {
                buttomMenu.setDefault(0);
            }
        } else if (requestCode == 4017 && resultCode == 1987 && data != null) {

            // The toast depends on payCode: 9000 reports success, 6001 reports that the user
            // cancelled, and any other code is shown inside brackets in an error message.
            FuQianLaResult result = data.getParcelableExtra("pay_result");
            if (result.payCode.equals("9000")) {
                ToastUtil.showMsg_By_String(this, "支付成功", Toast.LENGTH_SHORT);
            } else if (result.payCode.equals("6001")) {
                ToastUtil.showMsg_By_String(this, "您取消了支付", Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showMsg_By_String(this, "支付错误[" + result.payCode + "]请联系相关人员", Toast.LENGTH_SHORT);
            }

            // The fragment gets the result after the toast so it can update its own state.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onBackPressed() {
        // The activity closes only when the current fragment returns true; false means the
        // fragment consumed the back press.
        if(fragment.onBackPressed()){
            super.onBackPressed();
        }
    }
}
