/*
 * Holds a list of sent SMS records, each with an id, send date, category and message body, all
 * strings with plain accessors and no parsing.
 */
package cn.bravidor.handinfo.bean;

import java.util.List;

public class DuanxinLists {
    private List<ResultsBean> Results;

    public List<ResultsBean> getResults() {
        return Results;
    }

    public void setResults(List<ResultsBean> Results) {
        this.Results = Results;
    }

    /**
     * One sent message; DaunXinResult reuses this type for its Results list, so field names here
     * must keep matching the JSON keys of that response.
     */
    public static class ResultsBean {
        /**
         * ID : 6bddb040-35c2-4b2b-93e8-0588f6a60530
         * SendDate : 06-14 16:04
         * SmsClass : 法律法规：
         * SendContent : 中华人民共和国网络安全法　　(2016年11月7日第十二届全国人民代表大会常务委员会第二十四次会议通过)　　　　　　　目录
         */

        private String ID;
        /**
         * Send date is kept as preformatted text and is never parsed into a date type.
         */
        private String SendDate;
        private String SmsClass;
        private String SendContent;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSendDate() {
            return SendDate;
        }

        public void setSendDate(String SendDate) {
            this.SendDate = SendDate;
        }

        public String getSmsClass() {
            return SmsClass;
        }

        public void setSmsClass(String SmsClass) {
            this.SmsClass = SmsClass;
        }

        public String getSendContent() {
            return SendContent;
        }

        public void setSendContent(String SendContent) {
            this.SendContent = SendContent;
        }

        @Override
        public String toString() {
            // Prints all four fields in quotes; the body is included in full, so a long message
            // makes the whole string long.
            return "ResultsBean{" +
                    "ID='" + ID + '\'' +
                    ", SendDate='" + SendDate + '\'' +
                    ", SmsClass='" + SmsClass + '\'' +
                    ", SendContent='" + SendContent + '\'' +
                    '}';
        }
    }
}
