/*
 * Declares four Retrofit form posts to the same index.php path, each sending only the param
 * string, so the param content alone selects the operation. Three replies are parsed into
 * NewsResults, AdResults and PriceZhiShuResults; unBind yields the generic BaseResults.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.AdResults;
import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.NewsResults;
import cn.bravidor.handinfo.bean.PriceZhiShuResults;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 首页：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface HomePageApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<NewsResults> getHotViewList(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<AdResults> getAdvList(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<PriceZhiShuResults> getShpiInfo(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> unBind(@Field("param") String param);
}
