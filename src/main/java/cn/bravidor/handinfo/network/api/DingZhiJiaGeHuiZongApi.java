/*
 * Declares one Retrofit form post of the param string to index.php. The reply is emitted, parsed
 * as DingZhiPriceHuiZongResults, once the returned Observable is subscribed.
 */
package cn.bravidor.handinfo.network.api;

import cn.bravidor.handinfo.bean.DingZhiPriceHuiZongResults;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 定制价格汇总：参数由 ParamFactory 生成，以 param 字段提交到 index.php
 */
public interface DingZhiJiaGeHuiZongApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<DingZhiPriceHuiZongResults> getJiaGeHuiZongList(@Field("param") String param);
}
