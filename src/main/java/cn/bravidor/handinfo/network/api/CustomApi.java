/*
 * Retrofit endpoints for the user's custom selections. Each posts one form field, param, to
 * index.php. They differ only in the param value sent and in the type the response is parsed into,
 * such as MaketListResults for the market list or plain BaseResults for cancelling.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.DingZhiPriceHuiZongResults;
import cn.bravidor.handinfo.bean.MaketListResults;
import cn.bravidor.handinfo.bean.News2Results;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 我的定制：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface CustomApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<MaketListResults> getCustomMarket(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<DingZhiPriceHuiZongResults> getCustomPrice(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<News2Results> getCustomInfomation(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> cancelCustom(@Field("param") String param);
}
