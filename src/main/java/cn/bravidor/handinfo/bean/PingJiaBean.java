/*
 * Holds one rating: who gave it, the company, its date, an int score, a remark and an int CanEdit
 * flag, each with plain accessors.
 */
package cn.bravidor.handinfo.bean;

/***
 * 评价
 */

public class PingJiaBean {

    private String UserName;
    private String CompanyName;
    private String PingJiaDate;
    private int Score;
    private String Remark;
    /**
     * EDIT and UNEDIT are the two values named for CanEdit. The field itself accepts any int and
     * stays 0, equal to UNEDIT, until set.
     */
    public static final int EDIT = 1;
    public static final int UNEDIT = 0;

    private int CanEdit; //评价人以前对该公司的评价可以编辑

    /**
     * Static getters that just return the constants, so EDIT can also be read as getEDIT().
     */
    public static int getEDIT() {
        return EDIT;
    }

    public static int getUNEDIT() {
        return UNEDIT;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getPingJiaDate() {
        return PingJiaDate;
    }

    public void setPingJiaDate(String pingJiaDate) {
        PingJiaDate = pingJiaDate;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getCanEdit() {
        return CanEdit;
    }

    public void setCanEdit(int canEdit) {
        CanEdit = canEdit;
    }
}
