/*
 * Declares two Retrofit form posts of the param string to index.php. GetNewsList parses into the
 * shared NewsResults bean and GetGcqhhlSearchList into QiHuoResults.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.NewsResults;
import cn.bravidor.handinfo.bean.QiHuoResults;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 资讯列表 期货市场：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface QiHuoShiChangApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<NewsResults> GetNewsList(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<QiHuoResults> GetGcqhhlSearchList(@Field("param") String param);
}
