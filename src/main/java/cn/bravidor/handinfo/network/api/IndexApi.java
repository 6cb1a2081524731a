/*
 * Declares twelve Retrofit form posts, all sent to index.php with nothing but the param string, so
 * which operation runs is decided entirely by that string's content. Each method returns a cold
 * RxJava Observable: the request goes out when it is subscribed, and subscribing again sends it
 * again. Reply types differ per call, and several calls share one bean.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.DanCiPaySmsOrderBaseBean;
import cn.bravidor.handinfo.bean.OrderDetailResult;
import cn.bravidor.handinfo.bean.OrderResult;
import cn.bravidor.handinfo.bean.SMSPackageResults;
import cn.bravidor.handinfo.bean.SmsContentBean;
import cn.bravidor.handinfo.bean.TagResults;
import cn.bravidor.handinfo.bean.yuEPaySmsOrderResults;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 短信套餐 购物车 订单：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface IndexApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<SMSPackageResults> getSmsPackageList(@Field("param") String param);

    /**
     * Parsed into the same SMSPackageResults bean as getSmsPackageList, so both replies have to
     * fit that one shape.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<SMSPackageResults> getShopList(@Field("param") String param);

    /**
     * Emits the nested OrderResult.OrderBean type directly, not the OrderResult wrapper that
     * getSmsOrder returns.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<OrderResult.OrderBean> CreateSmsOrder(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<DanCiPaySmsOrderBaseBean> createSmsSingleOrder(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<yuEPaySmsOrderResults> YuEPayDCSmsOrder(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<SmsContentBean> getSmsContent(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<OrderResult> getSmsOrder(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<OrderDetailResult> getSmsOrderDetail(@Field("param") String param);

    /**
     * cancelSmsOrder and cancelSmsOrderDetail share the same path, field and BaseResults reply, so
     * only the param content separates the two.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> cancelSmsOrder(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> cancelSmsOrderDetail(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> LockFuQianLaOrderId(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<TagResults> getSmsVarsFactsCities(@Field("param") String param);
}
