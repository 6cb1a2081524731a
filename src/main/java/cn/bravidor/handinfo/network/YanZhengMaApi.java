/*
 * Retrofit endpoints for verification codes and tokens. Each posts one form field, param, to
 * index.php and yields an rx Observable of BaseResults, so only the param value distinguishes the
 * four calls.
 */
package cn.bravidor.handinfo.network;

import cn.bravidor.handinfo.bean.BaseResults;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 验证码 token：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface YanZhengMaApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> GetToken(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> getYanZhengMa(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> GetConstToken(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> GetTelYZM(@Field("param") String param);
}
