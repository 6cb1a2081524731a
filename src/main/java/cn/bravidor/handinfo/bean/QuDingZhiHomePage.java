/*
 * Reads the CityPinZhongIDs key into a list of QuDingZhiMakets.CityPinZhongIDsBean, whatever the
 * field's getter-like name suggests.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuDingZhiHomePage extends BaseResults {
    /*  城市、品种列表 */
    @SerializedName(value = "CityPinZhongIDs")
    public List<QuDingZhiMakets.CityPinZhongIDsBean> getMaket;
}
