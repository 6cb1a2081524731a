/*
 * Maps the singular Result key to one UserInfo, beside public fields read by their own names;
 * isRemember defaults to false when absent.
 */
package cn.bravidor.handinfo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserResult extends BaseResults {
    @SerializedName(value = "Result")
    public UserInfo userInfo;

    public String ErrorPhoneNumber;
    public List<String> Tags;
    public String ErrorCode;
    public boolean isRemember;
    public String username;
    public String psw;
    public String GUID;


}
