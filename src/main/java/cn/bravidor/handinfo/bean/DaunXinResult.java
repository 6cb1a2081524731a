/*
 * SMS list response whose entries Gson reads from the Results key into DuanxinLists.ResultsBean
 * objects.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DaunXinResult extends BaseResults{
    @SerializedName(value = "Results")
    public List<DuanxinLists.ResultsBean> duanxinList;
}
