/*
 * Declares six Retrofit form posts, each sending only the param string to index.php and emitting
 * its parsed reply when the Observable is subscribed. Since path and field are shared, the param
 * content is all that selects which server operation runs. Replies map to four different beans.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.OrderInfo;
import cn.bravidor.handinfo.bean.PrePayInfo;
import cn.bravidor.handinfo.bean.PrePayResults;
import cn.bravidor.handinfo.bean.Purchased;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 支付 充值：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface PayMentApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<Purchased> IsNewsHasPurchased(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<OrderInfo> GetOrderInfoOfNewsId(@Field("param") String param);

    /**
     * GetOrderInfoOfNewsId and GetPreOrderNo both parse into OrderInfo, so nothing but the param
     * content distinguishes these two requests.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<OrderInfo> GetPreOrderNo(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<PrePayResults> GetPrePayMode(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<PrePayInfo> GetPrePayShenYu(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> GetChongZhiAgreement(@Field("param") String param);
}
