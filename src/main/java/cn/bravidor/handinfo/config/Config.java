/*
 * Holds app-wide constants: request codes, payment and subscription flags, cache folder names, ad
 * slot ids, login bundle keys and channel lookup tables. The three collections are filled once by
 * the static block when the class loads. They are public, non-final and mutable, so any code that
 * changes them changes them for every reader.
 */
package cn.bravidor.handinfo.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * configuration 存储 代码 用到的数据
 * ProjectConfig 存储 参数 的数据
 */
public class Config {
    public static final int RECHARGECODE=4584;
    //请求id
    public static final int REQUESTCODE_0 = 1000;
    public static final int REQUESTCODE_1 = 1001;
    public static final int REQUESTCODE_2 = 1002;
    public static final int REQUESTCODE_3 = 1003;
    public static final int REQUESTCODE_4 = 1004;
    public static final int REQUESTCODE_5 = 1005;
    public static final int REQUESTCODE_6 = 1006;
    public static final int REQUESTCODE_7 = 1007;
    public static final int REQUESTCODE_8 = 1008;
    public static final int REQUESTCODE_9 = 1009;
    public static final int REQUESTCODE_10 = 1010;
    public static final int REQUESTCODE_11 = 1011;
    public static final int REQUESTCODE_12 = 1012;
    public static final int REQUESTCODE_13 = 1013;
    /**
     * These two sit well above the 1000 to 1013 block and 2000, so no request code here repeats
     * another.
     */
    public static final int REQUESTCODE_NEWS = 4097;
    public static final int REQUESTCODE_HANGQING = 4098;
    //最小高度
    public static final int IMAGER_MIN_HEIGHT = 6;
    public static final int FRAGMENT_REQUESTCODE_1 = 2000;
    //手机回到顶部
    public static final int PHONE_RETURE_TOP = 15;
    public static final int PAD_RETURE_TOP = 25;
    //空字符串
    public static final String STRDEFLUAT = "";
    //**------------ 支付类型 -----------------------//
    public static final int SMS_TAOCAN = 0;//应龙套餐
    public static final int SMS_DANCI = 1;//单次租用
    public static final int SMS_RECORDE = 30;
    //**------------ 订阅状态 -----------------------//
    public static final int SMS_SUBSRCRIBE = 1;//当前账号需要短信验证才可以订阅
    public static final int CANCEL_SMS_SUBSRCRIBE = 2;//当前账号不需要短信验证,直接申请解绑号码
    //定义用户登录成功
    public static final int BUSINESS_LOGIN_SECCES = 6001;
    public static final int LOGIN_SUCCESS = 65537;
    public static final String LOGIN_ERRORCOdE = "1021";
    //响应成功
    public static final int SUCCESS = 1;
    public static final String HAMGQING_MAP_URL = "http://news.vendor.example/wap/site_new/dynamic_view/marketdata/marketmap.php?view=wapmarketmap&channel=dt";
    //响应失败
    public static final int FAILURE = 0;
    //用户身份类型
    public static final String YELLOW_XM = "1";
    public static final String RED_XM = "2";
    //连接超时
    public static final long SOCKETTIME = 30;
    //运行最大时间
    public static final long RUNTIME =5000;
    public static final String WX_CALLBACK = "https://graph.qq.com/oauth2.0/me";
    //缓存总大小 200m
    public static final int DISKCACHESIZE = 1024 * 1024 * 200;
    /**
     * Root folder under the app's cache directory; the info, html and ads paths below are its
     * subfolders, so DiskGildeCache's size count and delete reach their files.
     */
    public static final String CACHEPATH = "customCache";
    //缓存 详细数据 路径
    public static final String INFOCACHEPATH = "customCache/info";
    //缓存 html网页 路径
    public static final String HTMLCACHEPATH = "customCache/html";
    public static final String ADSCACHEPATH = "customCache/ads";
    public static final int NEWSCOUNT = 1000;
    public static final int RECORDE = 100;
    //自选行情 - 最多个数 10个
    public static final int CUSTOMHANGQINGCOUNT = 10;

    //首页 轮播图 id
    public static final String AD_HOMEPAGE_MAIN_ID = "1";
    public static final String AD_HOMEPAGE_SECEND_MESSAGE_TAOCAN = "6";
    public static final String AD_HOMEPAGE_SECEND_QIHUOSHICHANG = "7";
    public static final String AD_HOMEPAGE_SECEND_HUILVGUSHI = "8";
    public static final String AD_HOMEPAGE_SECEND_LIZHONGHUANSUAN = "9";
    //保存登录信息
    public static final String BUNDLE_LOGIN_TYPE = "type";
    public static final String BUNDLE_LOGIN_TYPE_AUTOLOGIN = "1001";
    public static final String BUNDLE_USERNAME = "userName";
    public static final String BUNDLE_PSD = "psw";
    public static final String BUNDLE_OPENID = "openid";
    public static final String BUNDLE_TRIRD_LOGIN_USERNAME = "third_login_username";
    public static final String BUNDLE_UID = "unionid";
    public static final String BUNDLE_GUID = "guid";
    //频道编号与频道名称
    public static Map<String, String> PINDAPMAP = new HashMap<>();
    //默认关注的频道
    public static List<String> GUANZHU_PINDAO_ARRAY = new ArrayList<>();
    public static Map<String, String> GUANZHU_PINDAOMAP = new HashMap<>();

    static {
        PINDAPMAP.put("01", "财经频道");
        PINDAPMAP.put("02", "钢材频道");
        PINDAPMAP.put("04", "炉料频道");
        PINDAPMAP.put("03", "炉料频道");
        PINDAPMAP.put("08", "有色频道");
        PINDAPMAP.put("10", "不锈频道");
        PINDAPMAP.put("11", "煤焦频道");
        PINDAPMAP.put("12", "特钢频道");
        PINDAPMAP.put("15", "铁合金频道");
        PINDAPMAP.put("17", "化工频道");
        PINDAPMAP.put("19", "水泥频道");


        // The unpadded keys let a plain code such as "1" find the same name as "01"; putting 10 to
        // 19 again only overwrites with equal values, and 16 appears only in this group.
        PINDAPMAP.put("1", "财经频道");
        PINDAPMAP.put("2", "钢材频道");
        PINDAPMAP.put("4", "炉料频道");
        PINDAPMAP.put("3", "炉料频道");
        PINDAPMAP.put("8", "有色频道");
        PINDAPMAP.put("10", "不锈频道");
        PINDAPMAP.put("11", "煤焦频道");
        PINDAPMAP.put("12", "特钢频道");
        PINDAPMAP.put("15", "铁合金频道");
        PINDAPMAP.put("17", "化工频道");
        PINDAPMAP.put("19", "水泥频道");
        PINDAPMAP.put("16", "海外频道");

        //关注频道
        GUANZHU_PINDAO_ARRAY.add("钢材");
        GUANZHU_PINDAO_ARRAY.add("特钢");
        GUANZHU_PINDAO_ARRAY.add("不锈");
        GUANZHU_PINDAO_ARRAY.add("有色");
        GUANZHU_PINDAO_ARRAY.add("炉料");
        GUANZHU_PINDAO_ARRAY.add("煤焦");
        GUANZHU_PINDAO_ARRAY.add("铁合金");
        GUANZHU_PINDAO_ARRAY.add("化工");
        GUANZHU_PINDAO_ARRAY.add("水泥");

        GUANZHU_PINDAO_ARRAY.add("数据");
        GUANZHU_PINDAO_ARRAY.add("普氏");

        GUANZHU_PINDAOMAP.put("钢材", "gc");
        GUANZHU_PINDAOMAP.put("特钢", "tg");
        GUANZHU_PINDAOMAP.put("不锈", "bxg");
        GUANZHU_PINDAOMAP.put("有色", "ys");
        GUANZHU_PINDAOMAP.put("炉料", "ll");
        GUANZHU_PINDAOMAP.put("煤焦", "mhg");
        GUANZHU_PINDAOMAP.put("铁合金", "thj");
        GUANZHU_PINDAOMAP.put("化工", "hg");
        GUANZHU_PINDAOMAP.put("水泥", "sn");
        GUANZHU_PINDAOMAP.put("数据", "sj");
        GUANZHU_PINDAOMAP.put("普氏", "ps");

    }
}
