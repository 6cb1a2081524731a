/*
 * Declares seven Retrofit form posts to index.php, each carrying only the param string. doLogin
 * and doRegister both yield UserResult, doGetQQUnionId yields a raw String, and the other four
 * yield the generic BaseResults.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.UserResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 登录 注册 绑定 推送：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface LoginApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<UserResult> doLogin(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<UserResult> doRegister(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> doGetIsBind(@Field("param") String param);

    /**
     * The reply is emitted as a plain String rather than a bean, so the Retrofit converter in use
     * has to be able to produce a String from the body.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<String> doGetQQUnionId(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> doSystemVersionUpdate(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> existMobile(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> BindTags(@Field("param") String param);
}
