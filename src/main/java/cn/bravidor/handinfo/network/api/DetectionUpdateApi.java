/*
 * Declares one Retrofit call that form-posts the param string to index.php and emits the reply,
 * parsed as DetectionUpdates, through an RxJava Observable.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.DetectionUpdates;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 检测更新：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface DetectionUpdateApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<DetectionUpdates> getdetectionUpdates(@Field("param") String param);
}
