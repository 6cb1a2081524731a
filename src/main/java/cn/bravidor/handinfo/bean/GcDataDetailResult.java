/*
 * Detail response whose list Gson fills from the singular Result key, not the Results key other
 * responses use.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GcDataDetailResult extends BaseResults {

    @SerializedName(value = "Result")
    public List<GcDataDetailBean> GcDataDetailBeans;
}
