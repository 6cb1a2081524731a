/*
 * Extends the SMS search view with one callback that receives the list of menu entries to show.
 */
package cn.bravidor.handinfo.base.contact;

import cn.bravidor.handinfo.bean.MenuBean;

import java.util.List;

/**
 * 短信服务的接口
 */

public interface SmsContact {
    interface View extends SmsSearchContact.View{
        /**
         * 显示菜单
         * @param menus
         */
        void showMenuView(List<MenuBean> menus);
    }
}
