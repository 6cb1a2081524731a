/*
 * Presenter for the SMS package cart. It loads the cart, turns the cart into an order, and adds or
 * removes packages, each with one IndexApi request sent through doConnect. Results go to the
 * attached view, so attachView must run before these calls. A cart change reloads the list quietly
 * once its request completes, which keeps the view in step with the server.
 */
package cn.bravidor.handinfo.fragment.presenter;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.base.BasePresenterImp;
import cn.bravidor.handinfo.base.contact.SmsShopCarContact;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.OrderResult;
import cn.bravidor.handinfo.bean.SMSPackageResults;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.api.IndexApi;

import rx.Observable;

import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.listener.ApiSubscriber;

import org.json.JSONException;

import retrofit2.Retrofit;

public class SmsShopCarPresenter extends BasePresenterImp<SmsShopCarContact.View> implements SmsShopCarContact.Presenter {

    @Override
    public void attachView(SmsShopCarContact.View view) {
        super.attachView(view);
    }

    @Override
    public void getShopCarList(final boolean showMsg) {
        ApiSubscriber subscriber = new ApiSubscriber<SMSPackageResults>() {
            @Override
            public void onNext(SMSPackageResults results) {
                // Each reply replaces the whole shown list. The message is shown only on request.
                mView.showShopList(results.getSmsLists());
                if (showMsg)
                    mView.showMsg(results.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest apiRequest = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(IndexApi.class).getShopList(ParamFactory.createFratory().createGetDingYueCartSmsList());
            }
        };
        apiRequest.setBaseUrl(ProjectConfig.BASEURL);
        apiRequest.setShwoPd(true);
        try {
            doConnect(subscriber, apiRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitShopCar() {
        ApiSubscriber subscriber = new ApiSubscriber<OrderResult.OrderBean>() {
            @Override
            public void onNext(OrderResult.OrderBean orderBean) {
                // The message is always shown. The view moves to the order screen only when
                // successX is 1.
                mView.showMsg(orderBean.getMessageX());
                if (orderBean.getSuccessX() == 1)
                    mView.jumpOrder();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest apiRequest = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(IndexApi.class).CreateSmsOrder(ParamFactory.createFratory().createCreateSmsOrder());
            }
        };
        apiRequest.setBaseUrl(ProjectConfig.BASEURL);
        apiRequest.setShwoPd(true);
        try {
            doConnect(subscriber, apiRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The operation code and package id are passed to the request builder unchanged.
     */
    @Override
    public void setSMSSubscribe(final int operation, final String packageId) {
        ApiSubscriber subscriber = new ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults baseResults) {
                mView.showMsg(baseResults.getMessage());

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            // Under the RxJava 1 contract, onCompleted does not follow onError. So the cart is
            // reloaded, without a message, only after a request that did not fail.
            @Override
            public void onCompleted() {
                super.onCompleted();
                getShopCarList(false);
            }
        };
        ApiRequest apiRequest = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                // The operation and package id go into the request body. A JSONException while
                // building it is caught below, and then nothing is sent.
                return retrofit.create(IndexApi.class).getSmsPackageList(ParamFactory.createFratory().createOperateCartPackageSms(operation, packageId));
            }
        };
        apiRequest.setBaseUrl(ProjectConfig.BASEURL);
        try {
            doConnect(subscriber, apiRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
