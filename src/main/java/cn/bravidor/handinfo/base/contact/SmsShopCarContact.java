/*
 * Contract for the SMS shopping cart, built on the shared SMS presenter and view. The presenter
 * loads the cart, flagging the initial load, and submits it. The view shows the list, the item
 * count with the total price, a delete dialog keyed by SMS id, and the jump to the order list.
 */
package cn.bravidor.handinfo.base.contact;

import cn.bravidor.handinfo.bean.SMSPackageResults;

import java.util.List;

/**
 * 短信服务购物车
 */

public interface SmsShopCarContact {
    interface Presenter extends SmsCommonContact.Presenter<View> {
        /**
         * 获取购物车列表
         */
        void getShopCarList(boolean isInitData);

        /**
         * 提交购物车
         */
        void submitShopCar();

    }

    interface View extends SmsCommonContact.View {
        /**
         * 显示购物车列表
         *
         * @param smsLists
         */
        void showShopList(List<SMSPackageResults.SmsListsBean> smsLists);

        /**
         * 显示总金额
         *
         * @param price
         */
        void showTotalMoney(int count, double price);

        /**
         * 删除购物车某条短信的Dialog
         */
        void showDelShopCarDialog(String smsId);

        /**
         * 跳转订单列表中
         */
        void jumpOrder();
    }
}
