/*
 * Gson fills newses, a list of News, from the newsInfoList key.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResults extends BaseResults {

    @SerializedName("newsInfoList")
  public  List<News> newses;
}
