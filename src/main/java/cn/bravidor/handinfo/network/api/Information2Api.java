/*
 * Declares one Retrofit form post that sends the param string to index.php and emits the reply
 * parsed as News2Results.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.News2Results;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 定制资讯：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface Information2Api {
    @FormUrlEncoded
    @POST("index.php")
    Observable<News2Results> getInfoList2(@Field("param") String param);
}
