/*
 * Holds a date, an int ZhangDiePos, one list of Titles strings and InfoList, a two-level list of
 * strings; the accessors get and set each field directly.
 */
package cn.bravidor.handinfo.bean;

import java.util.List;

public class PriceHuiZongBean  extends BaseResults{

    private int ZhangDiePos;
    private List<String> Titles;
    /**
     * Each inner list of InfoList is its own row of strings, and nothing here checks that a row
     * matches Titles in length.
     */
    private List<List<String>> InfoList;
    private String Date;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getZhangDiePos() {
        return ZhangDiePos;
    }

    public void setZhangDiePos(int ZhangDiePos) {
        this.ZhangDiePos = ZhangDiePos;
    }

    public List<String> getTitles() {
        return Titles;
    }

    public void setTitles(List<String> Titles) {
        this.Titles = Titles;
    }

    public List<List<String>> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<List<String>> InfoList) {
        this.InfoList = InfoList;
    }

}
