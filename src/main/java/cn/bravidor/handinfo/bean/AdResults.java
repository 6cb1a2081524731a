/*
 * Ad response whose list Gson reads from the AdvInfoList key.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdResults extends BaseResults {

    @SerializedName(value = "AdvInfoList")
    public List<Ad> ads;
}
