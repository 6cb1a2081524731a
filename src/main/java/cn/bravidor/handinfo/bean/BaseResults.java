/*
 * Common response fields for the result beans that extend it: an int Success flag and a Message,
 * reached through accessors, plus public CheckCode, Status, Token and agreement HTML strings that
 * are read directly.
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

public class BaseResults implements Serializable {

    /** 
     * Success : 1
     * Message : 登录密码错误!
     * CheckCode : WFX5CD 
     */

    protected int Success;
    protected String Message;
    public String CheckCode;
    public String Status;
    public String Token;
    public String ChongZhiAgreementHtml;

    public int getSuccess() {
        return Success;
    }

    public void setSuccess(int Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

}
