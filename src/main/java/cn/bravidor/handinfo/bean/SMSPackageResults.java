/*
 * Parses the SmsLists key into SmsListsBean rows, each with name, description, type, price text,
 * an id and an int flag HasDingYued. Each row is Serializable on its own, apart from the enclosing
 * result.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SMSPackageResults extends BaseResults {

    @SerializedName(value = "SmsLists")
    private List<SmsListsBean> SmsLists;

    public List<SmsListsBean> getSmsLists() {
        return SmsLists;
    }

    public void setSmsLists(List<SmsListsBean> SmsLists) {
        this.SmsLists = SmsLists;
    }

    /**
     * Static nested and Serializable, needing no SMSPackageResults instance; its fields are
     * Strings and one int.
     */
    public static class SmsListsBean implements Serializable {

        private String Name;
        private String Desc;
        private String Type;
        private String PriceDesc;
        private String Smsid;
        /**
         * An int rather than a boolean; the constants below name 0 and 1, and a missing value
         * leaves 0, equal to HasDingYued_0.
         */
        private int HasDingYued; //该服务是否已经订阅

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String Desc) {
            this.Desc = Desc;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getPriceDesc() {
            return PriceDesc;
        }

        public void setPriceDesc(String PriceDesc) {
            this.PriceDesc = PriceDesc;
        }

        public String getSmsid() {
            return Smsid;
        }

        public void setSmsid(String Smsid) {
            this.Smsid = Smsid;
        }

        public int getHasDingYued() {
            return HasDingYued;
        }

        /**
         * The parameter differs from the field only by case, so the assignment reaches the field
         * without this.
         */
        public void setHasDingYued(int hasDingYued) {
            HasDingYued = hasDingYued;
        }

        /**
         * The setter does not check input against these constants, so any other int received is
         * stored unchanged.
         */
        public static final int HasDingYued_0  = 0;
        public static final int HasDingYued_1  = 1;
    }
}
