package cn.bravidor.handinfo.base.contact;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.bravidor.handinfo.base.BasePresenter;
import cn.bravidor.handinfo.base.BaseView;
import cn.bravidor.handinfo.bean.OrderDetailResult;
import cn.bravidor.handinfo.bean.OrderResult;

import java.util.List;

/**
 * 订单列表接口
 */

public interface SmsOrderContact {
    /**
     * Bound to SmsOrderContact.View. Amounts travel as strings and the gateway as an int code.
     * getOrderDetail and unSubscribe take a ViewGroup, and showOrderDetail on the view takes one
     * as well, so the detail can be shown in the group it was requested for.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 取消订单
         *
         * @param smsId
         * @param totalMoney
         * @param totalNumber
         */
        void cancelOrder(String smsId, String totalMoney, int totalNumber);

        /**
         * 未付款时的付钱操作
         *
         * @param fuQiaLaOrderId
         * @param totalMoney
         * @param paymentGateway
         */
        void LockFuQianLaOrderId(String fuQiaLaOrderId, String totalMoney, int paymentGateway);

        /**
         * 付款
         *
         * @param smsId          服务Id
         * @param mobile         当前登录用户手机号
         * @param paymentGateway 支付方式
         * @param howmuch        支付总金额
         * @param usermobile     用户手机号
         */
        void setPayment(String smsId, String mobile, int paymentGateway,
                        String howmuch, String usermobile);

        /**
         * 获取订单列表
         *
         * @param phone
         * @param isRefresh
         * @param requestMethod
         */
        void getOrderList(String phone, boolean isRefresh, int requestMethod);

        /**
         * 获取订单详情
         *
         * @param smsId
         */
        void getOrderDetail(ViewGroup viewGroup, String smsId);

        /**
         * 退订
         *
         * @param smsId
         * @param mobile
         */
        void unSubscribe(ViewGroup viewGroup, String smsId, String mobile);
    }

    /**
     * showOrderPayMent gets the payment details as a Bundle, not a typed bean, so sender and
     * receiver have to use the same keys.
     */
    interface View extends BaseView {

        /**
         * 显示订单列表
         *
         * @param orderResults
         */
        void showOrderList(List<OrderResult.OrderBean> orderResults);

        /**
         * 显示订单详情
         *
         * @param orderDetailResult
         */
        void showOrderDetail(ViewGroup viewGroup, OrderDetailResult orderDetailResult);

        /**
         * 获取支付的订单信息
         *
         * @param orderMsg
         */
        void showOrderPayMent(Bundle orderMsg);
    }
}
