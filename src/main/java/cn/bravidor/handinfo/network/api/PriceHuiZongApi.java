/*
 * Declares four Retrofit form posts to index.php that differ only in reply type: Price2Results for
 * getPriceList2, PingZhong for getPricePinZhongs, PriceHuiZongBean for getPriceList and
 * BaseResults for sendDingZhiPrice. All four send nothing but the param string.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.PingZhong;
import cn.bravidor.handinfo.bean.Price2Results;
import cn.bravidor.handinfo.bean.PriceHuiZongBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 价格汇总：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface PriceHuiZongApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<Price2Results> getPriceList2(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<PingZhong> getPricePinZhongs(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<PriceHuiZongBean> getPriceList(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> sendDingZhiPrice(@Field("param") String param);
}
