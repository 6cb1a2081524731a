/*
 * Gson fills zhiShus, a list of PriceZhiShu, from the Info key.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/***
 * 指数
 */

public class PriceZhiShuResults extends BaseResults {

    @SerializedName("Info")
   public  List<PriceZhiShu> zhiShus;

}
