/*
 * Public order fields; toString prints Price, OrderNo and PreOrderNo, so 9, A1 and P1 give "9  A1
 * P1".
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

public class OrderInfo extends BaseResults implements Serializable {

    public String OrderNo;
    public String PreOrderNo;
    public String Price;


    @Override
    public String toString() {
        return Price + "  " + OrderNo + " " + PreOrderNo;
    }
}
