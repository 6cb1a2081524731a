/*
 * Binds the CityInfos key to a list of ShiChangS name and needSpread pairs.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShiChangResults extends BaseResults {

    @SerializedName(value = "CityInfos")
    public List<ShiChangS> shiChangSList;
}
