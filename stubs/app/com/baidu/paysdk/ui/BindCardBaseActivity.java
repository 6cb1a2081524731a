// Stands in for Baidu Wallet's com.baidu.paysdk.ui.BindCardBaseActivity (base of the bind-card screens).
package com.baidu.paysdk.ui;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.paysdk.beans.CheckCardInfoBean;
import com.baidu.paysdk.controllers.BindCardController;
import com.baidu.paysdk.datamodel.CardInfoUpdateContent;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.GlobalUtils;

public class BindCardBaseActivity extends Activity implements IBeanResponseCallback {
    public BindCardController mBindCardController;
    public CardInfoUpdateContent mCardInfoUpdateContent;
    public CheckCardInfoBean checkCardInfoBean;

    public Activity getActivity() {
        return this;
    }

    /** 换卡:丢掉当前卡的更新信息 */
    public void updateChangeCard() {
        mCardInfoUpdateContent = null;
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object response, String message) {
        GlobalUtils.safeDismissDialog(this, -2);
    }

    @Override
    public void onBeanExecFailure(int beanId, int errorCode, String errorMessage) {
        GlobalUtils.safeDismissDialog(this, -2);
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
