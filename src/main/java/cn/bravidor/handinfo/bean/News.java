/*
 * Holds one news or market item as string fields, with type telling the two apart through the
 * constants NEWS and HANGQING.
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

/***
 * 新闻
 */

public class News implements Serializable {

    private String ntitle;
    private String ndate;          //新闻日期
    private String newsid;
    private String type;           //新闻1.行情2
    /**
     * Title and Date are separate from ntitle and ndate; each pair has its own accessors, and
     * setting one pair leaves the other unchanged.
     */
    private String Title;
    private String Date;
    private String ncontent;
    private  String isfreeForShow;

    public String getNcontent() {
        return ncontent;
    }

    public void setNcontent(String ncontent) {
        this.ncontent = ncontent;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getNtitle() {
        return ntitle;
    }

    public void setNtitle(String ntitle) {
        this.ntitle = ntitle;
    }

    public String getNdate() {
        return ndate;
    }

    public void setNdate(String ndate) {
        this.ndate = ndate;
    }

    /**
     * Values for type; they are strings, so compare them with equals, as in
     * NEWS.equals(getType()).
     */
    public static final String NEWS = "1";
    public static final String HANGQING = "2";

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
        // Prints newsid, ntitle, ndate, type and ncontent but not Title, Date or isfreeForShow.
        // ndate and type are joined with no space between them, as in ndate[d]type[1] .
        return   "newsid[" + newsid + "] "
                + "ntitle[" + ntitle + "] "
                + "ndate[" + ndate+"]" + "type[" + type+"] "
                + "ncontent[" + ncontent + "]"
                ;
    }
}
