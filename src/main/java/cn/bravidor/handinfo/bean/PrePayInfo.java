/*
 * Holds a response with its own string Success and Message fields and a PrePayInfoBean. That bean
 * carries a remaining amount and a list of YouHuiQuanBean entries, each with an expiry and a money
 * string.
 */
package cn.bravidor.handinfo.bean;

import java.util.List;

public class PrePayInfo {

    /**
     * Success is a String here, unlike the int SuccessX in OrderResult.OrderBean, so it must be
     * compared as text.
     */
    private String Success;
    private String Message;
    private PrePayInfoBean PrePayInfo;

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public PrePayInfoBean getPrePayInfo() {
        return PrePayInfo;
    }

    public void setPrePayInfo(PrePayInfoBean PrePayInfo) {
        this.PrePayInfo = PrePayInfo;
    }

    /**
     * Static nested, so it can be built without a PrePayInfo instance.
     */
    public static class PrePayInfoBean {

        private String PrePayShenYu;
        private List<YouHuiQuanBean> YouHuiQuans;

        public String getPrePayShenYu() {
            return PrePayShenYu;
        }

        public void setPrePayShenYu(String PrePayShenYu) {
            this.PrePayShenYu = PrePayShenYu;
        }

        public List<YouHuiQuanBean> getYouHuiQuans() {
            return YouHuiQuans;
        }

        public void setYouHuiQuans(List<YouHuiQuanBean> YouHuiQuans) {
            this.YouHuiQuans = YouHuiQuans;
        }

    }

    /**
     * Not static, unlike PrePayInfoBean, so creating one with new needs an enclosing PrePayInfo
     * instance, as in info.new YouHuiQuanBean().
     */
    public class YouHuiQuanBean {

        private String Expire;
        private String Money;

        public String getMoney() {
            return Money;
        }

        public void setMoney(String money) {
            Money = money;
        }

        public String getExpire() {
            return Expire;
        }

        public void setExpire(String expire) {
            Expire = expire;
        }
    }
}
