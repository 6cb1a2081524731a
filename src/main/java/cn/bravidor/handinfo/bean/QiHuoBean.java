/*
 * Holds one quote row: a type, code and name as strings, a price and a second number qhzd as
 * doubles, and two date strings. QiHuoResults fills lists of it, and with Gson's default naming
 * each JSON key must be spelled exactly like its field.
 */
package cn.bravidor.handinfo.bean;

public class QiHuoBean {

    private String qhtype;

    public String getQhtype() {
        return qhtype;
    }

    public void setQhtype(String qhtype) {
        this.qhtype = qhtype;
    }

    private String qhcode;

    private String qhname;

    /**
     * A missing value leaves this double at 0.0, so a zero price cannot be told apart from an
     * absent one.
     */
    private double qhprice;

    private double qhzd;

    public String getQhcode() {
        return qhcode;
    }

    public void setQhcode(String qhcode) {
        this.qhcode = qhcode;
    }

    public String getQhname() {
        return qhname;
    }

    public void setQhname(String qhname) {
        this.qhname = qhname;
    }

    public double getQhprice() {
        return qhprice;
    }

    public void setQhprice(double qhprice) {
        this.qhprice = qhprice;
    }

    public double getQhzd() {
        return qhzd;
    }

    public void setQhzd(double qhzd) {
        this.qhzd = qhzd;
    }


    private String lastdate;

    public String getLastdate() {
        return lastdate;
    }

    public void setLastdate(String lastdate) {
        this.lastdate = lastdate;
    }

    private String lastupdate;

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    /**
     * Builds name, two spaces, then the price in Java's double format, e.g. name X with price 3500
     * gives X  3500.0.
     */
    @Override
    public String toString() {
        return getQhname()+"  "+getQhprice();
    }
}
