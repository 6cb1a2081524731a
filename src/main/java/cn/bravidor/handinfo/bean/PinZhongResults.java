/*
 * Gson reads the PinZhongs key into pinZhongs, a list of PinZhongS items.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PinZhongResults extends BaseResults {

    @SerializedName("PinZhongs")
  public  List<PinZhongS> pinZhongs;
}
