/*
 * Gson reads the PrePayModeInfo key into prePayBeans, a list of PrePayBean.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrePayResults extends BaseResults {

    @SerializedName("PrePayModeInfo")
    public List<PrePayBean> prePayBeans;
}
