/*
 * Holds a list of strings under InfoList; toString uses the list's own format, so items a and b
 * print as PingZhong{InfoList=[a, b]}.
 */
package cn.bravidor.handinfo.bean;

import java.util.List;

public class PingZhong extends BaseResults {

    private List<String> InfoList;

    public List<String> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<String> InfoList) {
        this.InfoList = InfoList;
    }

    @Override
    public String toString() {
        return "PingZhong{" +
                "InfoList=" + InfoList +
                '}';
    }
}
