/*
 * Gson fills pingJiaBeanList, a list of PingJiaBean, from the PingJiaList key.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PingJiaResults extends BaseResults {

    @SerializedName("PingJiaList")
   public  List<PingJiaBean> pingJiaBeanList;
}
