/*
 * Declares two Retrofit form posts to index.php, both sending just the param string. GcMapData
 * yields GcMapResults and GcMapDataByCode yields GcDataDetailResult, so only the param content
 * tells the server which is wanted.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.GcDataDetailResult;
import cn.bravidor.handinfo.bean.GcMapResults;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 钢厂地图：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface GcMapDateApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<GcMapResults> GcMapData(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<GcDataDetailResult> GcMapDataByCode(@Field("param") String param);
}
