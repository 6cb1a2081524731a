package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reads the same "CityInfos" key, but as one ShiChangS3 object rather than a list.
 */
public class ShiChangResults2 extends BaseResults {
    @SerializedName(value = "CityInfos")
    public ShiChangS3 shiChangNameList2;
}
