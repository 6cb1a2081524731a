/*
 * Defines the presenter contract: a presenter tied to a BaseView subtype receives that view
 * through attachView.
 */
package cn.bravidor.handinfo.base;

public interface BasePresenter<T extends BaseView> {

    /**
     * 绑定view
     *
     * @param view
     */
    void attachView(T view);
}
