/*
 * Holds one market detail response: a header of plain string fields such as ErrNo, Title, Date,
 * City and the id fields, plus a list of HangQingInfosBean rows kept in HangQingInfos. Each getter
 * and setter reads or assigns its field directly, with no checks, defaults or copying, so every
 * value stays null until set. The nested row class carries company contact fields, three wx_
 * fields and a set of market fields. Its toString prints all of them except the wx_ ones. All
 * values are kept as strings, including the ones named as ids, numbers or flags.
 */
package cn.bravidor.handinfo.bean;

import java.util.List;

/**
 * Extends BaseResults, so an instance carries the base class's members next to the fields declared
 * here.
 */
public class MaketListDetails extends BaseResults{

    /**
     * The four error codes are String constants, not ints, so matching one against the String
     * ErrNo has to use equals; == compares references and can fail even when the text is the same.
     */
    public static final String ERROR_NO_1 = "101";

    public static final String ERROR_NO_2 = "102";

    public static final String ERROR_NO_3 = "103";

    public static final String ERROR_NO_4 = "1000";

    /**
     * Every header field is a String, even the ones named as ids or flags, so callers must parse
     * them where a number is needed; none is initialised, so each stays null until its setter
     * runs.
     */
    private String TelNo;
    private String isimport;
    private String ErrNo;
    private String ChannelId;
    private String Date;
    private String Title;
    private String City;
    private String PinZhongid;
    private String Cityid;
    private String HasDingYue;
    private String newsid; //新闻模块新闻id
    /**
     * Holds the rows of this response; the setter stores the list reference it is given, so later
     * changes made through that list show up here, and the field stays null if never set.
     */
    private List<HangQingInfosBean> HangQingInfos;
    private String GuiGeTitle;


    public String getTelNo() {
        return TelNo;
    }

    public void setTelNo(String telNo) {
        TelNo = telNo;
    }

    public String getIsimport() {
        return isimport;
    }

    public void setIsimport(String isimport) {
        this.isimport = isimport;
    }

    public String getErrNo() {
        return ErrNo;
    }

    public void setErrNo(String errNo) {
        ErrNo = errNo;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String ChannelId) {
        this.ChannelId = ChannelId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getPinZhongid() {
        return PinZhongid;
    }

    public void setPinZhongid(String pinZhongid) {
        PinZhongid = pinZhongid;
    }

    public String getCityid() {
        return Cityid;
    }

    public void setCityid(String cityid) {
        Cityid = cityid;
    }

    public String getHasDingYue() {
        return HasDingYue;
    }

    public void setHasDingYue(String hasDingYue) {
        HasDingYue = hasDingYue;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getGuiGeTitle() {
        return GuiGeTitle;
    }

    public void setGuiGeTitle(String guiGeTitle) {
        GuiGeTitle = guiGeTitle;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<HangQingInfosBean> getHangQingInfos() {
        return HangQingInfos;
    }

    public void setHangQingInfos(List<HangQingInfosBean> HangQingInfos) {
        this.HangQingInfos = HangQingInfos;
    }

    /**
     * Static nested class, so a row can be created without an enclosing MaketListDetails instance.
     */
    public static class HangQingInfosBean {
        /**
         * These three wx_ fields are read and written only through their own accessors, and
         * toString leaves them out.
         */
        private String wx_title;
        private String wx_desc;
        private String wx_imgUrl;

        /**
         * Company contact fields for the row; toString prints them after the market fields.
         */
        private String compfname;
        private String compabb;
        private String contactphone;
        private String contactman;
        private String wdsurl;
        /**
         * Market fields of the row, printed first by toString in this order.
         */
        private String PinMing;
        private String CaiZhi;
        private String GuiGe;
        private String Factory;
        private String Price;
        private String ZhangDie;
        private String Remark;
        private String DingYuedSms;

        public String getWx_title() {
            return wx_title;
        }

        public void setWx_title(String wx_title) {
            this.wx_title = wx_title;
        }

        public String getWx_desc() {
            return wx_desc;
        }

        public void setWx_desc(String wx_desc) {
            this.wx_desc = wx_desc;
        }

        public String getWx_imgUrl() {
            return wx_imgUrl;
        }

        public void setWx_imgUrl(String wx_imgUrl) {
            this.wx_imgUrl = wx_imgUrl;
        }

        public String getCompfname() {
            return compfname;
        }

        public void setCompfname(String compfname) {
            this.compfname = compfname;
        }

        public String getCompabb() {
            return compabb;
        }

        public void setCompabb(String compabb) {
            this.compabb = compabb;
        }

        public String getContactphone() {
            return contactphone;
        }

        public void setContactphone(String contactphone) {
            this.contactphone = contactphone;
        }

        public String getContactman() {
            return contactman;
        }

        public void setContactman(String contactman) {
            this.contactman = contactman;
        }

        public String getWdsurl() {
            return wdsurl;
        }

        public void setWdsurl(String wdsurl) {
            this.wdsurl = wdsurl;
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

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getZhangDie() {
            return ZhangDie;
        }

        public void setZhangDie(String ZhangDie) {
            this.ZhangDie = ZhangDie;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getDingYuedSms() {
            return DingYuedSms;
        }

        public void setDingYuedSms(String DingYuedSms) {
            this.DingYuedSms = DingYuedSms;
        }

        @Override
        public String toString() {
            // Builds a debug string with each value in single quotes, and a null field prints as
            // the text null, so a null Price gives Price='null'. Because the wx_ fields are left
            // out, two rows that differ only there print the same.
            return "HangQingInfosBean{" +
                    "PinMing='" + PinMing + '\'' +
                    ", CaiZhi='" + CaiZhi + '\'' +
                    ", GuiGe='" + GuiGe + '\'' +
                    ", Factory='" + Factory + '\'' +
                    ", Price='" + Price + '\'' +
                    ", ZhangDie='" + ZhangDie + '\'' +
                    ", Remark='" + Remark + '\'' +
                    ", DingYuedSms='" + DingYuedSms + '\'' +
                    ", compfname='" + compfname + '\'' +
                    ", compabb='" + compabb + '\'' +
                    ", contactphone='" + contactphone + '\'' +
                    ", contactman='" + contactman + '\'' +
                    ", wdsurl='" + wdsurl + '\'' +
                    '}';
        }
    }
}
