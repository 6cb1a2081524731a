/*
 * Declares one Retrofit form post that sends the param string to index.php and emits the reply
 * parsed as ShiChangResults.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.ShiChangResults;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 行情市场：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface MaketSCListApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<ShiChangResults> getMaketSCList(@Field("param") String param);
}
