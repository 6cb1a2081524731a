/*
 * Gson fills maketLists from the InfoList key, and the list is left null when that key is absent.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/***
 * 行情列表
 */

public class MaketListResults extends BaseResults {


    @SerializedName("InfoList")
   public List<CustomMaketBean> maketLists;
}
