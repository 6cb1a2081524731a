/*
 * Carries one user's account record: ids, names, phone numbers, company, level, several expiry
 * dates and a key, all as strings. UserResult exposes it under the Result key, and since no field
 * here has @SerializedName, Gson's default naming reads each key spelled exactly like its field,
 * capitals included. It is Serializable and holds only String fields. Dates stay raw text, so any
 * comparison or parsing happens in the caller.
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Names start with a capital letter to match the incoming keys; renaming one means it is no
     * longer filled and stays null.
     */
    private String Uid;
    private String UserName;
    private String TrueName;
    private String MobileNumber;
    private String Mid;
    private String ComName;
    private String UserLevel;
    private String ExpiredDate;
    private String SmsExpiredDate;
    private String AdminName;
    private String AdminPhone;
    private String AdminMobile;
    private String IsShpiAppMember;

    public String getAdminMobile() {
        return AdminMobile;
    }

    /**
     * Setters in this class assign without this because each parameter differs from its field only
     * in case.
     */
    public void setAdminMobile(String adminMobile) {
        AdminMobile = adminMobile;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getMid() {
        return Mid;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    public String getComName() {
        return ComName;
    }

    public void setComName(String comName) {
        ComName = comName;
    }

    public String getUserLevel() {
        return UserLevel;
    }

    public void setUserLevel(String userLevel) {
        UserLevel = userLevel;
    }

    public String getExpiredDate() {
        return ExpiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        ExpiredDate = expiredDate;
    }

    public String getSmsExpiredDate() {
        return SmsExpiredDate;
    }

    public void setSmsExpiredDate(String smsExpiredDate) {
        SmsExpiredDate = smsExpiredDate;
    }

    public String getAdminName() {
        return AdminName;
    }

    public void setAdminName(String adminName) {
        AdminName = adminName;
    }

    public String getAdminPhone() {
        return AdminPhone;
    }

    public void setAdminPhone(String adminPhone) {
        AdminPhone = adminPhone;
    }

    /**
     * Prints twelve fields as name=value pairs separated by two spaces; IsShpiAppMember, UserType,
     * Secretkey and the expiry dates declared further down are not included, and null fields print
     * as null.
     */
    @Override
    public String toString() {
        return "Uid=" + Uid + "  UserName=" + UserName + "  TrueName=" + TrueName
                + "  MobileNumber=" + MobileNumber + "  Mid=" + Mid+ "  ComName=" + ComName
                + "  UserLevel=" + UserLevel + "  ExpiredDate=" + ExpiredDate
                + "  SmsExpiredDate=" + SmsExpiredDate + "  AdminName=" + AdminName
                + "  AdminPhone=" + AdminPhone + "  AdminMobile=" + AdminMobile;
    }

    public String getIsShpiAppMember() {
        return IsShpiAppMember;
    }

    public void setIsShpiAppMember(String isShpiAppMember) {
        IsShpiAppMember = isShpiAppMember;
    }


    /**
     * JSON parsing matches fields by key, so fields declared after toString are filled like the
     * rest and declaration order does not matter.
     */
    private String UserType;

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        this.UserType = userType;
    }

    private String GcExpireDate;

    public String getGcExpireDate() {
        return GcExpireDate;
    }

    public void setGcExpireDate(String gcExpireDate) {
        GcExpireDate = gcExpireDate;
    }

    public String getTgExpireDate() {
        return TgExpireDate;
    }

    public void setTgExpireDate(String tgExpireDate) {
        TgExpireDate = tgExpireDate;
    }

    /**
     * TgExpireDate is declared after its accessors, which Java allows; the getter and setter above
     * use this field.
     */
    private String TgExpireDate;
    private String LlExpireDate;

    public String getLlExpireDate() {
        return LlExpireDate;
    }

    public void setLlExpireDate(String llExpireDate) {
        LlExpireDate = llExpireDate;
    }

    /**
     * Gson reads this from the key YsExireDate as spelled here, so its name cannot be aligned with
     * the other ExpireDate fields unless the key changes too.
     */
    private String YsExireDate;

    public String getYsExireDate() {
        return YsExireDate;
    }

    public void setYsExireDate(String ysExireDate) {
        YsExireDate = ysExireDate;
    }

    private String MjExpireDate;

    public String getMjExpireDate() {
        return MjExpireDate;
    }

    public void setMjExpireDate(String mjExpireDate) {
        MjExpireDate = mjExpireDate;
    }
    private String ThjExpireDate;

    public String getThjExpireDate() {
        return ThjExpireDate;
    }

    public void setThjExpireDate(String thjExpireDate) {
        ThjExpireDate = thjExpireDate;
    }
    private String BxExpireDate;

    public String getBxExpireDate() {
        return BxExpireDate;
    }

    public void setBxExpireDate(String bxExpireDate) {
        BxExpireDate = bxExpireDate;
    }
    private String HgExpireDate;

    public String getHgExpireDate() {
        return HgExpireDate;
    }

    public void setHgExpireDate(String hgExpireDate) {
        HgExpireDate = hgExpireDate;
    }
    private String SnExpireDate;

    public String getSnExpireDate() {
        return SnExpireDate;
    }

    public void setSnExpireDate(String snExpireDate) {
        SnExpireDate = snExpireDate;
    }

    /**
     * Stored and returned as given with no transformation; toString does not include it.
     */
    private String Secretkey;

    public String getSecretkey() {
        return Secretkey;
    }

    public void setSecretkey(String secretkey) {
        Secretkey = secretkey;
    }
}
