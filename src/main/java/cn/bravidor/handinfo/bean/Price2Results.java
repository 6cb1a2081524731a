/*
 * Gson reads the PinZhongNames key into pinZhongs, a list of Preice2List entries.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Price2Results extends BaseResults {

    @SerializedName("PinZhongNames")
   public  List<Preice2List> pinZhongs;
}
