/*
 * Declares one Retrofit form post, quxiaoZiXun, that sends the param string to index.php and emits
 * the reply as BaseResults.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.BaseResults;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 取消定制资讯：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface QuXiaoZiXun {
    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> quxiaoZiXun(@Field("param") String param);
}
