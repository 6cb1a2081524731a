/*
 * Binds the PindaoColumns key to a list of QuDingZhiInfoList; an absent key leaves it null.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuDingZhiInfoListResults extends BaseResults {
    @SerializedName(value = "PindaoColumns")
    public List<QuDingZhiInfoList> getInfoList;
}
