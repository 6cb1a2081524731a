/*
 * Declares one Retrofit form post, isFree, sending the param string to index.php and emitting the
 * reply parsed as IsFreeResults.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.IsFreeResults;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 是否免费：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface IsFreeApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<IsFreeResults> isFree(@Field("param") String param);
}
