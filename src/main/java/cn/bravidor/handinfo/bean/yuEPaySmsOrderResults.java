/*
 * Parses a payment response: an order id string PayFuQianLaOrderid, an int PayStatus and a Lists
 * array of smsOrderInfo rows, added to the BaseResults fields. With no annotations, each key must
 * match its field name exactly, so Lists and PayStatus start with capitals while the row keys are
 * lowercase.
 */
package cn.bravidor.handinfo.bean;

import java.util.List;

public class yuEPaySmsOrderResults extends BaseResults{
    private String PayFuQianLaOrderid;
    /**
     * An int, so an absent status reads as 0; no constants here give its values a meaning.
     */
    private int PayStatus;
    private List<smsOrderInfo> Lists;

    public String getPayFuQianLaOrderid() {
        return PayFuQianLaOrderid;
    }

    public void setPayFuQianLaOrderid(String payFuQianLaOrderid) {
        PayFuQianLaOrderid = payFuQianLaOrderid;
    }

    public int getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(int payStatus) {
        PayStatus = payStatus;
    }

    public List<smsOrderInfo> getLists() {
        return Lists;
    }

    public void setLists(List<smsOrderInfo> list) {
        Lists = list;
    }

    /**
     * Prints the Status field inherited from BaseResults and the rows, each through
     * smsOrderInfo.toString; a null Lists prints as null.
     */
    @Override
    public String toString() {
        return "yuEPaySmsOrderResults{" +
                "payStatus=" + Status +
                ", list=" + Lists +
                '}';
    }

    /**
     * A non-static inner class, so code outside an instance must create it as outer.new
     * smsOrderInfo(); each row carries its own int status, separate from PayStatus.
     */
    public class smsOrderInfo{
        private String orderid;
        private String fuQianLaOrderid;
        private String usermobile;
        private String createtime;
        /**
         * howmuch is a string, so amounts are neither parsed nor checked here.
         */
        private String howmuch;
        private String smsid;
        private String date;
        private int status;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getFuQianLaOrderid() {
            return fuQianLaOrderid;
        }

        public void setFuQianLaOrderid(String fuQianLaOrderid) {
            this.fuQianLaOrderid = fuQianLaOrderid;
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
            return smsid;
        }

        public void setSmsid(String smsid) {
            this.smsid = smsid;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Wraps each string field in single quotes, e.g. orderid A1 prints orderid='A1' and a null
         * one prints 'null'; status prints bare.
         */
        @Override
        public String toString() {
            return "smsOrderInfo{" +
                    "orderid='" + orderid + '\'' +
                    ", fuQianLaOrderid='" + fuQianLaOrderid + '\'' +
                    ", usermobile='" + usermobile + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", howmuch='" + howmuch + '\'' +
                    ", smsid='" + smsid + '\'' +
                    ", date='" + date + '\'' +
                    ", status=" + status +
                    '}';
        }
    }
}
