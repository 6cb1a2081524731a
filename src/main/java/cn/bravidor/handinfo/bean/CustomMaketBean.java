/*
 * Serializable record for one custom market item: news id, date, title, city name, variety id,
 * type and a free-display flag, all kept as strings and stored exactly as set.
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

/**
 *  定制行情
 */
public class CustomMaketBean implements Serializable {
    /**
     * newsid : 5c51897a-8c6c-4572-b8e0-4b8f013b6db8
     * ndate : 2016-05-24 10:15
     * ntitle : 省红“三去一降一补”促发展
     * cityname : 普板
     * PinZhongid : 34085101
     */

    private String newsid;
    private String ndate;
    private String ntitle;
    private String cityname;
    private String PinZhongid;
    private String type;
    /**
     * Held as text rather than a boolean, so any check on it compares string values.
     */
    private String isfreeForShow; //是否免费

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getNdate() {
        return ndate;
    }

    public void setNdate(String ndate) {
        this.ndate = ndate;
    }

    public String getNtitle() {
        return ntitle;
    }

    public void setNtitle(String ntitle) {
        this.ntitle = ntitle;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getPinZhongid() {
        return PinZhongid;
    }

    public void setPinZhongid(String PinZhongid) {
        this.PinZhongid = PinZhongid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsfreeForShow() {
        return isfreeForShow;
    }

    public void setIsfreeForShow(String isfreeForShow) {
        this.isfreeForShow = isfreeForShow;
    }

    @Override
    public String toString() {
        // Joins id, date, title, city and variety id with single spaces; type and the free flag
        // are left out, and unset fields print as null.
        return newsid + " " + ndate + " " + ntitle + " " + cityname + " " + PinZhongid;
    }
}
