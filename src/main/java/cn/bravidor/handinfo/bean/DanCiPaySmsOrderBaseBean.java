/*
 * Single-payment SMS order response: besides the inherited result fields it carries the order id,
 * a separate payment order id, the buyer's mobile, creation time, amount, SMS id, a date and a
 * numeric status.
 */
package cn.bravidor.handinfo.bean;

public class DanCiPaySmsOrderBaseBean extends BaseResults {


    /**
     * orderid : 63295753
     * FuQianLaOrderid : 761d7fec-3dde-4f8d-9458-eded80ed6032
     * createtime : 2016-05-24T09:49:22
     * howmuch : 0.001
     * Smsid : 966ba6a8-a39f-4bc9-ae8a-617f37eb8b2c
     * Date :
     * status : 2
     */

    private String orderid;
    private String FuQianLaOrderid;
    private String usermobile;
    private String createtime;
    /**
     * Amount stays as text, so nothing is rounded here; callers must parse it before doing
     * arithmetic.
     */
    private String howmuch;
    private String Smsid;
    private String Date;
    /**
     * The only numeric field apart from the inherited Success; it stays 0 when the JSON has no
     * status, since Gson leaves missing int fields at their default.
     */
    private int status;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getFuQianLaOrderid() {
        return FuQianLaOrderid;
    }

    public void setFuQianLaOrderid(String FuQianLaOrderid) {
        this.FuQianLaOrderid = FuQianLaOrderid;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getHowmuch() {
        return howmuch;
    }

    public void setHowmuch(String howmuch) {
        this.howmuch = howmuch;
    }

    public String getSmsid() {
        return Smsid;
    }

    public void setSmsid(String Smsid) {
        this.Smsid = Smsid;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
