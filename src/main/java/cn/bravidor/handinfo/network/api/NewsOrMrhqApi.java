/*
 * Declares one Retrofit form post of the param string to index.php, parsed as NewsResults. This is
 * the same bean that HomePageApi.getHotViewList and QiHuoShiChangApi.GetNewsList use.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.NewsResults;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 搜索资讯行情：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface NewsOrMrhqApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<NewsResults> GetNewsOrMrhqList(@Field("param") String param);
}
