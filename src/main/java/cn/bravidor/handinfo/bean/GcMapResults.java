/*
 * Map response carrying a Release string and the map points Gson reads from the Results key.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GcMapResults extends BaseResults{
    public String Release;
    @SerializedName(value = "Results")
    public List<GcMapBean> gcMapBeanList;
}
