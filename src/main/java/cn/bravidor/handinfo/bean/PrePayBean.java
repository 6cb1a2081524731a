/*
 * Three public string amounts, read and written directly with no accessors.
 */
package cn.bravidor.handinfo.bean;

public class PrePayBean {

    public String PrePayMoney;   //		预付金额
    public String PrePayShenYu;  //		预付剩余
    public String CanWatchMoney;

}
