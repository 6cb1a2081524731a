/*
 * Declares one Retrofit form post, jieBang, that sends the param string to index.php and emits the
 * reply as the generic BaseResults bean.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.BaseResults;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 自助解绑：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface HelpPunBundLingApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> jieBang(@Field("param") String param);
}
