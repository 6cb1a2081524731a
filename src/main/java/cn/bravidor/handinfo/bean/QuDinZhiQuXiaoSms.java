/*
 * Wraps a Results list of ResultsBean rows, each with the same seven strings as QuDinZhiMessages
 * plus a Remark. QuDinZhiQuXiaoSmsResults holds these wrappers in a list, so parsed data nests two
 * levels: an outer Results array whose elements each carry another Results array of rows.
 */
package cn.bravidor.handinfo.bean;

import java.util.List;

public class QuDinZhiQuXiaoSms {
    private List<ResultsBean> Results;

    public List<ResultsBean> getResults() {
        return Results;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getResults.
     */
    public void setResults(List<ResultsBean> Results) {
        this.Results = Results;
    }

    /**
     * Static nested, so callers can create it with new ResultsBean() without an enclosing
     * QuDinZhiQuXiaoSms.
     */
    public static class ResultsBean {

        private String id;
        private String GuiGeTitle;
        private String PinMing;
        private String CaiZhi;
        private String GuiGe;
        private String Factory;
        private String CityName;
        /**
         * Remark is the one field this row has beyond those of QuDinZhiMessages.
         */
        private String Remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGuiGeTitle() {
            return GuiGeTitle;
        }

        /**
         * The parameter shadows the field, so this. is needed for the assignment to reach the
         * field.
         */
        public void setGuiGeTitle(String GuiGeTitle) {
            this.GuiGeTitle = GuiGeTitle;
        }

        public String getPinMing() {
            return PinMing;
        }

        public void setPinMing(String PinMing) {
            this.PinMing = PinMing;
        }

        public String getCaiZhi() {
            return CaiZhi;
        }

        public void setCaiZhi(String CaiZhi) {
            this.CaiZhi = CaiZhi;
        }

        public String getGuiGe() {
            return GuiGe;
        }

        public void setGuiGe(String GuiGe) {
            this.GuiGe = GuiGe;
        }

        public String getFactory() {
            return Factory;
        }

        public void setFactory(String Factory) {
            this.Factory = Factory;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }
}
