/*
 * Declares one Retrofit form post that sends the param string to index.php and emits the reply
 * parsed as DaunXinResult.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.DaunXinResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 短信列表：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface DuanXinApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<DaunXinResult> getDuanxinList(@Field("param") String param);
}
