/*
 * Presenter contract for the home fragment; it declares nothing itself and inherits showMsg from
 * IBaseFragment.
 */
package cn.bravidor.handinfo.presenter;

import cn.bravidor.handinfo.presenter.iView.IBaseFragment;

public interface IHomeFragmentPresenter extends IBaseFragment {
}
