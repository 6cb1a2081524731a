/*
 * Holds a purchase check result in public fields, with named int constants for the purchase, send
 * and pre-money states.
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

public class Purchased extends BaseResults implements Serializable{
    public static final int PURCHAS_NO = 0;//未购买
    public static final int PURCHAS_YES = 1;//已购买
    public static final int PURCHAS_READ = 2; //已经读取
    public static final int PURCHAS_NO_READ= 3; //显示购买行情

    public static final int SENDSMS_YES =1; //外延模块已经发送
    public static final int SENDSMS_NO =0; //外延模块未发送

    public static final int PREMONEY_USE = 1; //可以使用预付金
    public static final int PREMONEY_NO_USE = 0; //暂时不用预付金
    public String MobileNumber;

    public double Price;

    /**
     * An int that defaults to 0, the value of PURCHAS_NO, until it is set.
     */
    public int Purchased; //是否购买成功

    public double HasPreMoney;

    public int SendSms;
}
