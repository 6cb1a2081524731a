/*
 * Declares one Retrofit form post that sends the param string to index.php and emits the reply
 * parsed as PingJiaResults.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.PingJiaResults;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 评价：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface PingJiaApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<PingJiaResults> GetPingJiaNewsHangQingList(@Field("param") String param);
}
