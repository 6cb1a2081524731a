/*
 * View-side contract for fragments: showMsg displays a message, and the boolean picks between long
 * and short display.
 */
package cn.bravidor.handinfo.presenter.iView;

public interface IBaseFragment {
    void showMsg(String msg, boolean showLongOrShortToast);
}
