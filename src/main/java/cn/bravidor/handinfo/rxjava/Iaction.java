/*
 * Callback interface for RxJava results: one method takes a Price2Results, the other a PingZhong.
 */
package cn.bravidor.handinfo.rxjava;

import cn.bravidor.handinfo.bean.PingZhong;
import cn.bravidor.handinfo.bean.Price2Results;

/**
 * RxJava回调方法接口
 */

public interface  Iaction {

    void setHasDingZhi(Price2Results result);

    void setPingZhong(PingZhong pingZhong);

}
