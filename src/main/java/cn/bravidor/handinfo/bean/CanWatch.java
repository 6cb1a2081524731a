/*
 * Response adding a CanWatch int whose expected values are NOCANREND (0) and CANREND (1).
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

public class CanWatch extends BaseResults implements Serializable{
    public static final int NOCANREND =0; //不可以查看
    public static final int CANREND =1;  //可以查看

    /**
     * CanWatch : 1
     */

    public int CanWatch;

}
