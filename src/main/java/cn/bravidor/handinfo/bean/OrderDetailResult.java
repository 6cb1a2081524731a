/*
 * Holds an order detail response: a list of OrderDetail lines under the Lists key, an amount in
 * howmuch and an order id string, each with a plain getter and setter.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderDetailResult extends BaseResults {

    /**
     * The annotation fixes the JSON key to Lists, so renaming the Java field does not change which
     * key is read.
     */
    @SerializedName("Lists")
    private List<OrderDetail> Lists;
    /**
     * howmuch is a double, so an unset value reads as 0.0 rather than null, and its getter returns
     * it unchanged.
     */
    private double howmuch;
    private String FuQianLaOrderId;

    public List<OrderDetail> getLists() {
        return Lists;
    }

    public double getHowmuch() {
        return howmuch;
    }

    public String getFuQianLaOrderId() {
        return FuQianLaOrderId;
    }

    public void setFuQianLaOrderId(String FuQianLaOrderId) {
        this.FuQianLaOrderId = FuQianLaOrderId;
    }

    public void setHowmuch(double howmuch) {
        this.howmuch = howmuch;
    }

    public void setLists(List<OrderDetail> Lists) {
        this.Lists = Lists;
    }

    /**
     * Each line is Serializable and holds four string fields, all null until set.
     */
    public static class OrderDetail implements Serializable{

        private String orderdetailid;
        private String smsname;
        private String smstype;
        private String smscontent;

        public String getOrderdetailid() {
            return orderdetailid;
        }

        public void setOrderdetailid(String orderdetailid) {
            this.orderdetailid = orderdetailid;
        }

        public String getSmsname() {
            return smsname;
        }

        public void setSmsname(String smsname) {
            this.smsname = smsname;
        }

        public String getSmstype() {
            return smstype;
        }

        public void setSmstype(String smstype) {
            this.smstype = smstype;
        }

        public String getSmscontent() {
            return smscontent;
        }

        public void setSmscontent(String smscontent) {
            this.smscontent = smscontent;
        }
    }
}
