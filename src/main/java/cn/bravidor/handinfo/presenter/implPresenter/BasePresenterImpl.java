package cn.bravidor.handinfo.presenter.implPresenter;

import cn.bravidor.handinfo.presenter.IBasePresenter;

import d.j.b_2;
import d.l;

/**
 * MVP实现类
 */

@Deprecated
public class BasePresenterImpl implements IBasePresenter {

    private b_2 mCompositeSubscription;

    /**
     * The container is created on the first add, so a presenter that never subscribes allocates
     * nothing.
     */
    protected void addSubscription(l subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new b_2();
        }
        mCompositeSubscription.a(subscription);
    }

    @Override
    public void unsubcrible() {
        // The null check covers presenters where addSubscription was never called.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.c_();
        }
    }
}
