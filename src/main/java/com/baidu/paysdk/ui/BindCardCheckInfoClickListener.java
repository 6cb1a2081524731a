/*
 * Starts a card-info check when the activity holds update content with a mkt_solution. It creates
 * the check bean once, copies mkt_solution into the cached pay request, runs the bean with the
 * activity as callback, then shows dialog -2 and dismisses dialog 35.
 */
package com.baidu.paysdk.ui;

import android.view.View;

import com.baidu.paysdk.beans.CheckCardInfoBean;
import com.baidu.paysdk.beans.PayBeanFactory;
import com.baidu.paysdk.datamodel.PayRequest;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.GlobalUtils;

class BindCardCheckInfoClickListener implements View.OnClickListener {
    final BindCardBaseActivity activity;


    BindCardCheckInfoClickListener(BindCardBaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Without update content or a mkt_solution, the click does nothing.
        if (null != activity.mCardInfoUpdateContent && null != activity.mCardInfoUpdateContent.mkt_solution) {
            // The bean is made through the factory on the first click, stored on the activity and
            // reused on later clicks.
            if (null == activity.checkCardInfoBean) {
                activity.checkCardInfoBean = (CheckCardInfoBean) PayBeanFactory.getInstance().getBean(activity.getActivity(), 5, "BindCardBaseActivity");
            }
            ((PayRequest) (BeanRequestCache.getInstance().getBeanRequestFromCache("key_pay_request"))).setMktSolution(activity.mCardInfoUpdateContent.mkt_solution);
            // The callback is set before execBean so the response goes to the activity.
            activity.checkCardInfoBean.setResponseCallback(activity);
            activity.checkCardInfoBean.execBean();
            GlobalUtils.safeShowDialog(activity, -2, "");
            GlobalUtils.safeDismissDialog(activity, 35);
        }
    }
}
