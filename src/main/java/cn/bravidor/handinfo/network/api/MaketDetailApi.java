/*
 * Declares one Retrofit form post that sends the param string to index.php and emits the reply
 * parsed as MaketListDetails.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.MaketListDetails;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 行情详情：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface MaketDetailApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<MaketListDetails> getMaketDetails(@Field("param") String param);
}
