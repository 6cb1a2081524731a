/*
 * Binds the Lists key of a response to a list of News items.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShouCangResult extends BaseResults {

    @SerializedName(value = "Lists")
    public List<News> newsList;
}
