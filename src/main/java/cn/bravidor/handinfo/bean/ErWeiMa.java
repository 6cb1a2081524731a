/*
 * Serializable QR code record holding a UUID, news id and news type, plus a flag marking a
 * web-page code (FLAG_WEB, 1) or a phone code (FLAG_PHONE, 2).
 */
package cn.bravidor.handinfo.bean;

import java.io.Serializable;

public class ErWeiMa implements Serializable {
    public static final int FLAG_WEB =1;  //网页二维码
    public static final int FLAG_PHONE =2;  //手机二维码
    public String UUID;
    public String newsid;
    public String ntype;
    public int flag;

    /**
     *         UUID          newsid        type
     * 设备   00-00-00      00-00-00
     * 手机   00-00-00      00-00-00     news
     *       00-00-00       00-00-00     pdf
     *       00-00-00       00-00-00     Image
     */

    @Override
    public String toString() {
        // Leaves out flag, so web and phone codes with the same ids print identically.
        return UUID+"  "+newsid+"   "+ntype;
    }
}
