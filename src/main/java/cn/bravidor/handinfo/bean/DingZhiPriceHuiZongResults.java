/*
 * Custom price summary response; Gson fills the list of variety-name entries from the
 * PinZhongNames key.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DingZhiPriceHuiZongResults extends BaseResults {
    @SerializedName(value = "PinZhongNames")
    public List<DingZhiPriceHuiZongs.PinZhongNamesBean> dingZhiPriceHuiZongs;
}
