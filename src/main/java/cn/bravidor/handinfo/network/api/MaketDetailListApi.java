/*
 * Declares one Retrofit form post of the param string to index.php, parsed as MaketListResults.
 * The request is only sent once the returned Observable is subscribed.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.MaketListResults;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 行情列表：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface MaketDetailListApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<MaketListResults> getMaketDetailList(@Field("param") String param);
}
