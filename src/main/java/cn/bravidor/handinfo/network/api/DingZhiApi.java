/*
 * Declares three Retrofit form posts to the same index.php path, each carrying only the param
 * field. Because path and field name are identical, the server can tell the calls apart only by
 * that string's content. The methods differ just in the bean each reply is parsed into.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.BaseResults;
import cn.bravidor.handinfo.bean.QuDingZhiHomePage;
import cn.bravidor.handinfo.bean.QuDingZhiInfoListResults;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 定制：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface DingZhiApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResults> getDingZhi(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<QuDingZhiHomePage> getQuDingZhiMaket(@Field("param") String param);

    @FormUrlEncoded
    @POST("index.php")
    Observable<QuDingZhiInfoListResults> getQuDingZhiInfoList(@Field("param") String param);
}
