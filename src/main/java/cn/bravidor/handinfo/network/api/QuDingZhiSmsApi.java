/*
 * Declares two Retrofit form posts of the param string to index.php. GetSmsList yields
 * QuDinZhiMessageResult, and QuXiaoSms yields only the generic BaseResults bean.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.QuDinZhiMessageResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 定制短信：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface QuDingZhiSmsApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<QuDinZhiMessageResult> GetSmsList(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> QuXiaoSms(@Field("param") String param);
}
