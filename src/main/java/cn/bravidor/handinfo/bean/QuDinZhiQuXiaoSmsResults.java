/*
 * Binds the Results key to a list of QuDinZhiQuXiaoSms wrappers, each holding its own row list.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuDinZhiQuXiaoSmsResults extends BaseResults {
    @SerializedName(value = "Results")
    public List<QuDinZhiQuXiaoSms> quXiaoSms;
}
