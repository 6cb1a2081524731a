/*
 * Presenter for SMS subscription orders. Each public method builds one IndexApi request, sends it
 * through doConnect, and passes the result to the attached view, so attachView must come first.
 * The int type picks one of two request builders, with 1 choosing the first, and it is carried
 * into follow-up refreshes so they use the same variant. A balance payment leads to further
 * requests: success with type 1 fetches the SMS content, which then reloads the list. Other
 * successes reload the list directly, and a failed charge hands payment data to the view.
 */
package cn.bravidor.handinfo.fragment.presenter;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.App;
import cn.bravidor.handinfo.base.BasePresenterImp;
import cn.bravidor.handinfo.base.contact.SmsOrderContact;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.OrderDetailResult;
import cn.bravidor.handinfo.bean.OrderResult;
import cn.bravidor.handinfo.bean.SmsContentBean;
import cn.bravidor.handinfo.bean.yuEPaySmsOrderResults;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.api.IndexApi;

import rx.Observable;

import netlib.rx.http.api.ApiRequest;
import netlib.rx.http.listener.ApiSubscriber;

import org.json.JSONException;

import retrofit2.Retrofit;

public class SmsOrderPresenter extends BasePresenterImp<SmsOrderContact.View> implements SmsOrderContact.Presenter {
    /**
     * Set by the caller. getSmsContent calls it on success without a null check, so it must be set
     * before that reply arrives.
     */
    private showSmsContent showSmsContent;

    public interface showSmsContent {
        void showSmsDesc(SmsContentBean bean);
    }

    public showSmsContent getShowSmsContent() {
        return this.showSmsContent;
    }

    public void setShowSmsContent(showSmsContent showSmsContent) {
        this.showSmsContent = showSmsContent;
    }

    @Override
    public void attachView(SmsOrderContact.View view) {
        super.attachView(view);
    }

    @Override
    public void getOrderList(final String orderId, final boolean showMsg, final int type) {
        ApiSubscriber subscriber = new ApiSubscriber<OrderResult>() {
            @Override
            public void onNext(OrderResult result) {
                // The list is always replaced with the reply's contents. The server message is
                // shown only when showMsg is true.
                mView.showOrderList(result.getLists());
                if (showMsg) {
                    mView.showMsg(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest apiRequest = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                // Type 1 builds the single-order request. Any other value builds the list request
                // for the same orderId.
                if (type == 1)
                    return retrofit.create(IndexApi.class).getSmsOrder(ParamFactory.createFratory().getSmsSingleOrderidList(orderId));
                else
                    return retrofit.create(IndexApi.class).getSmsOrder(ParamFactory.createFratory().createGetSmsOrderidList(orderId));
            }
        };
        apiRequest.setBaseUrl(ProjectConfig.BASEURL);
        apiRequest.setShwoPd(true);
        // If the request body cannot be built, the error is printed and nothing is sent. The view
        // is not told.
        try {
            doConnect(subscriber, apiRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getOrderDetail(final ViewGroup container, String orderId) {
        // Loads the detail without showing the server message.
        getDetail(container, orderId, false);
    }

    @Override
    public void cancelOrder(final String smsId, final String orderId, final int type) {
        ApiSubscriber subscriber = new ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults results) {
                // On success the list is reloaded quietly with the same orderId and type. The
                // server message is shown either way.
                if (results.getSuccess() == 1) {
                    getOrderList(orderId, false, type);
                }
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
                return retrofit.create(IndexApi.class).cancelSmsOrder(ParamFactory.createFratory().createCancelSmsOrder(smsId,type));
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
    public void setPayment(String orderId, String str_giveTime, int type, final String totalPrice, final String smsid) {
        // str_giveTime is not used. Payment always goes through the balance route.
        yuEPayDCSmsOrder(orderId, type, totalPrice, smsid);
    }

    @Override
    public void unSubscribe(final ViewGroup container, final String smsId, final String orderId) {
        ApiSubscriber subscriber = new ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults results) {
                if (results.getSuccess() == 1) {
                    // On success the detail is reloaded into the same container, so the view shows
                    // the changed state.
                    getDetail(container, orderId, false);
                }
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
                return retrofit.create(IndexApi.class).cancelSmsOrderDetail(ParamFactory.createFratory().createCancelSmsOrderDetail(smsId));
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
     * 上传付钱拉订单ID给服务器
     */
    @Override
    public void LockFuQianLaOrderId(final String orderId, final String fqlId, final int type) {
        ApiSubscriber subscriber = new ApiSubscriber<BaseResults>() {
            @Override
            public void onNext(BaseResults results) {
                if (results.getSuccess() == 1) {

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest apiRequest = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                // Sends the local order id, the external payment id and the type together in one
                // request.
                return retrofit.create(IndexApi.class).LockFuQianLaOrderId(ParamFactory.createFratory().createLockFuQianLaOrderId(orderId, fqlId,type));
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
     * Success and failure take the same path. The detail is shown whenever container is non-null,
     * and a null container drops the reply without any message.
     */
    private void getDetail(final ViewGroup container, final String orderId, final boolean showMsg) {
        ApiSubscriber subscriber = new ApiSubscriber<OrderDetailResult>() {
            @Override
            public void onNext(OrderDetailResult result) {
                if (result.getSuccess() == 1) {
                    if (container != null) {
                        mView.showOrderDetail(container, result);
                        if (showMsg) {
                            mView.showMsg(result.getMessage());
                        }
                    }
                } else {
                    if (container != null) {
                        mView.showOrderDetail(container, result);
                        if (showMsg) {
                            mView.showMsg(result.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest apiRequest = new ApiRequest() {
            @Override
            public Observable getObservable(Retrofit retrofit) throws JSONException {
                return retrofit.create(IndexApi.class).getSmsOrderDetail(ParamFactory.createFratory().createGetSmsOrderDetailList(orderId));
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
     * 余额支付
     */
    private void yuEPayDCSmsOrder(final String orderId, final int type, final String totalPrice, final String smsid) {
        // When App.GUID is null the method does nothing, and the view gets no message.
        if (App.GUID != null) {
            ApiSubscriber subscriber = new ApiSubscriber<yuEPaySmsOrderResults>() {
                @Override
                public void onNext(yuEPaySmsOrderResults results) {
                    //success为1且payStatus为1时扣款成功
                    if (results.getSuccess() == 1 && results.getPayStatus() == 1) {
                        mView.showMsg("支付成功！");
                        // Type 1 fetches the SMS content, which reloads the list with orderId "0".
                        // Other types reload with "0" right away and show the server message after
                        // the fixed success text.
                        if (type == 1) {
                            getSmsContent(smsid, type);
                        } else {
                            getOrderList("0", false, type);
                            mView.showMsg(results.getMessage());
                        }
                    } else {//界面穿过去
                        // Any reply other than success 1 with payStatus 1 ends here. A non-numeric
                        // totalPrice makes parseDouble throw before the view is called.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putString("fuqianlaId", results.getPayFuQianLaOrderid());
                        bundle.putDouble("totalPrice", Double.parseDouble(totalPrice));
                        bundle.putString("orderId", orderId);
                        bundle.putString("smsid", smsid);
                        bundle.putInt("sms_type", type);
                        mView.showOrderPayMent(bundle);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The error text is shown to the user before the base handler runs.
                    mView.showMsg(e.getMessage());
                    super.onError(e);
                }
            };
            ApiRequest apiRequest = new ApiRequest() {
                @Override
                public Observable getObservable(Retrofit retrofit) {
                    // Type 1 builds the single-order balance request. Other values build the other
                    // variant.
                    if (type == 1)
                        return retrofit.create(IndexApi.class).YuEPayDCSmsOrder(ParamFactory.createFratory().tryPurchaseSmsOrderByYuE(orderId));
                    else
                        return retrofit.create(IndexApi.class).YuEPayDCSmsOrder(ParamFactory.createFratory().TryPurchaseYearSmsOrderByYuE(orderId));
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

    /**
     * Fetches the text of a paid SMS. Like the balance payment, it is skipped entirely when
     * App.GUID is null.
     */
    public void getSmsContent(final String smsId, final int type) {
        if (App.GUID != null) {
            ApiSubscriber subscriber = new ApiSubscriber<SmsContentBean>() {
                @Override
                public void onNext(SmsContentBean bean) {
                    if (bean.getSuccess() == 1) {
                        showSmsContent.showSmsDesc(bean);
                        // Reloads the list with orderId "0" and shows its message. This is the
                        // last step of the type 1 payment chain.
                        getOrderList("0", true, type);
                    } else {
                        // On a failed reply only the server message is shown. The SMS content
                        // callback is not called.
                        mView.showMsg(bean.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.showMsg(e.getMessage());
                    super.onError(e);
                }
            };
            ApiRequest apiRequest = new ApiRequest() {
                @Override
                public Observable getObservable(Retrofit retrofit) throws JSONException {
                    return retrofit.create(IndexApi.class).getSmsContent(ParamFactory.createFratory().getSmsDesc(smsId));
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
}
