/*
 * Holds a channel id and name and a column id and name; it is Serializable, and every field is a
 * String or an int.
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

public class RxTitleBean implements Serializable {

    String Channelid;
    String ChannelName;
    /**
     * Columnid is an int, unlike the String Channelid, so it defaults to 0 on a new instance.
     */
    int Columnid;
    String ColumnName;

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getChannelid() {
        return Channelid;
    }

    public void setChannelid(String channelid) {
        Channelid = channelid;
    }

    public int getColumnid() {
        return Columnid;
    }

    public void setColumnid(int columnid) {
        Columnid = columnid;
    }

    public String getColumnName() {
        return ColumnName;
    }

    public void setColumnName(String columnName) {
        ColumnName = columnName;
    }

    /**
     * Separates Channelid and ChannelName with three spaces and the remaining fields with two.
     */
    @Override
    public String toString() {
        return Channelid+"   "+ChannelName+"  "+Columnid+"  "+ColumnName;
    }
}
