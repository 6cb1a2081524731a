package cn.bravidor.handinfo.sms;

import cn.bravidor.handinfo.Activity.help.ParamFactory;
import cn.bravidor.handinfo.bean.DanCiPaySmsOrderBaseBean;
import cn.bravidor.handinfo.bean.OrderResult;
import cn.bravidor.handinfo.config.ProjectConfig;
import cn.bravidor.handinfo.network.api.IndexApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Test set-up: the app's own IndexApi requests, sent as the logged-in user to prepare the server's state. */
final class SmsApi {
    private SmsApi() {
    }

    static IndexApi api() {
        return new Retrofit.Builder().baseUrl(ProjectConfig.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(IndexApi.class);
    }

    /** CreateSmsOrder: the user's cart becomes an unpaid package order. */
    static OrderResult.OrderBean createSmsOrder() {
        return api().CreateSmsOrder(ParamFactory.createFratory().createCreateSmsOrder()).toBlocking().first();
    }

    /** CreateSmsSingleOrder: an unpaid order for one single message. */
    static DanCiPaySmsOrderBaseBean createSingleOrder(String smsId) {
        return api().createSmsSingleOrder(ParamFactory.createFratory().createSmsSingleOrder(smsId)).toBlocking().first();
    }

    /** OperateCartPackageSms 1: puts the package into the user's cart. */
    static cn.bravidor.handinfo.bean.SMSPackageResults addToCart(String smsId) {
        return api().getSmsPackageList(ParamFactory.createFratory().createOperateCartPackageSms(1, smsId)).toBlocking().first();
    }

    /** GetSmsDesc: the content of a single message. */
    static cn.bravidor.handinfo.bean.SmsContentBean smsDesc(String smsId) {
        return api().getSmsContent(ParamFactory.createFratory().getSmsDesc(smsId)).toBlocking().first();
    }

    /** GetDingYueCartSmsList: the user's cart. */
    static cn.bravidor.handinfo.bean.SMSPackageResults cart() {
        return api().getShopList(ParamFactory.createFratory().createGetDingYueCartSmsList()).toBlocking().first();
    }
}
