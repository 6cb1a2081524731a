/*
 * Binds the response's Results array to a list of QuDinZhiMessages; an absent key leaves it null.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuDinZhiMessageResult extends BaseResults {
    @SerializedName(value = "Results")
    public List<QuDinZhiMessages> smsList;
}
