/*
 * Map point record with an int id, double coordinates, a code and extra text, where name and full
 * name are stored raw and decoded through CommonTools.decode2String every time they are read.
 */
package cn.bravidor.handinfo.bean;

import cn.bravidor.handinfo.tools.CommonTools;

import java.io.UnsupportedEncodingException;

public class GcMapBean {

    private int id;
    private String name;
    private String fullname;
    private String st_code;
    private double mapdotx;
    private double mapdoty;
    private String channeng;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Decodes on each call and caches nothing; whatever setName stored is decoded here, so the
     * field holds the undecoded form.
     */
    public String getName() throws UnsupportedEncodingException {
        return CommonTools.decode2String(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Same decoding as getName; both can throw UnsupportedEncodingException, which every caller
     * has to catch or declare.
     */
    public String getFullname() throws UnsupportedEncodingException {
        return CommonTools.decode2String(fullname);
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getSt_code() {
        return st_code;
    }

    public void setSt_code(String st_code) {
        this.st_code = st_code;
    }

    public double getMapdotx() {
        return mapdotx;
    }

    public void setMapdotx(double mapdotx) {
        this.mapdotx = mapdotx;
    }

    public double getMapdoty() {
        return mapdoty;
    }

    public void setMapdoty(double mapdoty) {
        this.mapdoty = mapdoty;
    }

    public String getChanneng() {
        return channeng;
    }

    public void setChanneng(String channeng) {
        this.channeng = channeng;
    }

}
