/*
 * Holds an order list response: Gson reads the Lists key into a list of OrderBean records. Each
 * OrderBean is a set of string fields plus one int, each exposed through a plain getter and setter
 * with no checks. Three of its fields carry an X suffix in Java and are mapped back to their JSON
 * keys by @SerializedName.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResult extends BaseResults {

    /**
     * Null when the Lists key is missing; the getter hands out the stored list itself.
     */
    @SerializedName("Lists")
    private List<OrderBean> Lists;

    public List<OrderBean> getLists() {
        return Lists;
    }

    public void setLists(List<OrderBean> Lists) {
        this.Lists = Lists;
    }

    /**
     * Static nested, with only the implicit no-argument constructor, so Gson can create it and
     * leave absent keys at their default values.
     */
    public static class OrderBean {

        private String Smsid;
        private String smsname;
        private String smstype;
        private String desc;
        /**
         * Read from the Success key; it is an int, so a missing key leaves 0 rather than null.
         */
        @SerializedName("Success")
        private int SuccessX;
        /**
         * The annotation ties MessageX to the Message key. Renaming the Java field keeps parsing
         * working, while changing the annotation value changes which key is read.
         */
        @SerializedName("Message")
        private String MessageX;
        private String orderid;
        private String FuQianLaOrderid;
        private String usermobile;
        private String createtime;
        /**
         * Unlike OrderDetailResult, howmuch here is a String, so callers must parse it before
         * doing arithmetic.
         */
        private String howmuch;
        /**
         * starttime, endtime and createtime are plain strings, and no date parsing happens here.
         */
        private String starttime;
        private String endtime;
        /**
         * StatusX is read from the Status key and, unlike SuccessX, is kept as a String.
         */
        @SerializedName("Status")
        private String StatusX;
        private String number;

        public String getSmsid() {
            return Smsid;
        }

        public void setSmsid(String Smsid) {
            this.Smsid = Smsid;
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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getSuccessX() {
            return SuccessX;
        }

        public void setSuccessX(int SuccessX) {
            this.SuccessX = SuccessX;
        }

        public String getMessageX() {
            return MessageX;
        }

        public void setMessageX(String MessageX) {
            this.MessageX = MessageX;
        }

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

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getStatusX() {
            return StatusX;
        }

        public void setStatusX(String StatusX) {
            this.StatusX = StatusX;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
