/*
 * Contract a presenter implements so its view can cancel the presenter's pending work through
 * unsubcrible.
 */
package cn.bravidor.handinfo.presenter;

/**
 * MVP模式接口 p
 */
public interface IBasePresenter {
    void unsubcrible();
}
