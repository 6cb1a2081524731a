/*
 * Declares three Retrofit form posts to index.php, each with only the param string. getShouCang
 * yields ShouCangResult, while setShouCang and cancelShouCang both yield BaseResults and are told
 * apart only by the param content.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.ShouCangResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 收藏：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface ShouCangApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<ShouCangResult> getShouCang(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> setShouCang(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> cancelShouCang(@Field("param") String param);
}
