/*
 * Parses one response into nine lists of QiHuoBean, each bound by @SerializedName to its own
 * Results key. A key absent from the JSON leaves its list null, so check before iterating.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QiHuoResults extends BaseResults {

    @SerializedName(value = "Results")
    public List<QiHuoBean> lwgBeanList;    //联网钢


    @SerializedName(value = "Results2")
    public List<QiHuoBean> xcBeanList;    //国内线材
    @SerializedName(value = "Results3")
    public List<QiHuoBean> jtBeanList;    //集团


    @SerializedName(value = "Results4")
    public List<QiHuoBean> rmbBeanList;    //人民币
    @SerializedName(value = "Results5")
    public List<QiHuoBean> waihuiBeanList;    //外汇


    @SerializedName(value = "Results6")
    public List<QiHuoBean> gushiBeanList;    //股市
    /**
     * Reads the Results8 key; every list here shares the same QiHuoBean shape whatever its key.
     */
    @SerializedName(value = "Results8")
    public List<QiHuoBean> rjBeanList;
    @SerializedName(value = "Results9")
    public List<QiHuoBean> jmBeanList;    //焦煤

    @SerializedName(value = "Results10")
    public List<QiHuoBean> tksBeanList;    //铁矿石
}
