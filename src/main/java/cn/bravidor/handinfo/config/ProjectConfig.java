/*
 * Holds server and platform settings; MERCHANT_NOTIFY_URL is built from BASEURL once when the
 * class loads, so reassigning BASEURL later leaves it unchanged.
 */
package cn.bravidor.handinfo.config;

public class ProjectConfig {
    public static final String SYSTEMTYPE="2";
    public static String BASEURL = "https://tmobileapp.vendor.example/v1.4/";
    public static final int IS_MOBILE_TYPE = 2;
    public static  String ADVPICURL = "https://www.vendor.example/uploadfile/advmng/";
   public static  String MERCHANT_NOTIFY_URL = BASEURL + "/fuqianla_back.php";
   public static final int RETURE_TOP = 35;
   public static final String XG_ACCESS_ID="YOUR_XG_ACCESS_ID";
}
