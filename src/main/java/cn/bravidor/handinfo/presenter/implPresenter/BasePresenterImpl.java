/*
 * Base presenter that collects RxJava subscriptions and cancels them together in unsubcrible; it
 * creates the composite on the first add.
 */
package cn.bravidor.handinfo.presenter.implPresenter;

import cn.bravidor.handinfo.presenter.IBasePresenter;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

/**
 * MVP实现类
 */

@Deprecated
public class BasePresenterImpl implements IBasePresenter {

    private CompositeSubscription mCompositeSubscription;

    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void unsubcrible() {
        // After unsubcrible the same composite is kept, so any later addSubscription unsubscribes
        // the new subscription at once.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
