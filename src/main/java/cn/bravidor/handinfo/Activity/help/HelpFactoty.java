/*
 * Declares request type names and one method that builds a parameter map for a given type.
 */
package cn.bravidor.handinfo.Activity.help;

import java.util.Map;

public interface HelpFactoty {
    public static final String PARAMTYPE_1="GetHotViewList";//获得热门条目
    public static final String PARAMTYPE_2="GetAdvList";//获得广告
    public static final String PARAMTYPE_3="GetShpiInfo";//获得钢材信息
    Map<String,Object> createParams(String type);
}
