/*
 * Callbacks a presenter uses to hand ad results and user-facing messages back to the screen.
 */
package cn.bravidor.handinfo.base;

import cn.bravidor.handinfo.bean.AdResults;

public interface BaseView {

    /**
     * 显示广告
     */
    void showAdView(AdResults adResults);

    /**
     * 显示消息
     * @param msg
     */
    void showMsg(String msg);
}
