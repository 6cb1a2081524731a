/*
 * Reads CityInfos as one ShiChangS3 object and, unlike ShiChangResults, does not extend
 * BaseResults.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

public class ShiChangResults3 {
    @SerializedName(value = "CityInfos")
    public ShiChangS3 shiChangNameList3;
}
