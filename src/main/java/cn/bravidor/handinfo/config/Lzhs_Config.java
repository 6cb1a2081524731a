/*
 * Holds lookup tables of theoretical steel weights keyed by size text, read as nested maps from
 * the outer size down to a weight string. The flat tables are built in field initializers with
 * table. The angle and H-beam tables need several levels and are filled in the static block. That
 * block runs after the field initializers above it, so the maps it fills already exist. Every
 * level is a LinkedHashMap, so iterating the keys gives the order written here.
 */
package cn.bravidor.handinfo.config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 理重换算(LiZhongHuanSuanActivity)用的规格表，值为理论重量的文本。
 * 型材的值为每米重量(千克/米)，花纹板的值为每平方米重量(千克/平方米)。
 * 只列常用的部分规格，数值取自国家标准中的理论重量：
 * 螺纹钢 GB/T 1499.2；等边角钢、不等边角钢、槽钢、工字钢 GB/T 706；H型钢 GB/T 11263；
 * 轻轨 GB/T 11264、重轨 GB 2585；花纹板 GB/T 3277(菱形花纹)。
 */
public class Lzhs_Config {

    /**
     * 螺纹钢 公称直径(毫米) → 千克/米
     */
    public static Map<String, String> LWGMap = table(
            "6", "0.222", "8", "0.395", "10", "0.617", "12", "0.888", "14", "1.21",
            "16", "1.58", "18", "2.00", "20", "2.47", "22", "2.98", "25", "3.85",
            "28", "4.83", "32", "6.31", "36", "7.99", "40", "9.87", "50", "15.42");

    /**
     * 等边角钢 边宽(毫米) → 边厚(毫米) → 千克/米
     */
    public static Map<String, HashMap<String, String>> DBJGMap = new LinkedHashMap<>();

    /**
     * 不等边角钢 长边(毫米) → 短边(毫米) → 边厚(毫米) → 千克/米。
     * 长边"100"下的短边"63"、"80"要再按同一短边取一层才是边厚表，界面按此读取。
     */
    public static Map<String, Map<String, Map>> BDBJGMap = new LinkedHashMap<>();

    /**
     * 槽钢 型号(#，a/b为同一高度的不同腰厚) → 千克/米
     */
    public static Map<String, String> CG_Map = table(
            "5", "5.438", "6.3", "6.634", "8", "8.045", "10", "10.007", "12.6", "12.318",
            "14a", "14.535", "14b", "16.733", "16a", "17.240", "16b", "19.752",
            "18a", "20.174", "18b", "23.000", "20a", "22.637", "20b", "25.777",
            "22a", "24.999", "22b", "28.453", "25a", "27.410", "25b", "31.335",
            "28a", "31.427", "28b", "35.823", "32a", "38.083");

    /**
     * 工字钢 型号(#) → 千克/米
     */
    public static Map<String, String> GZG_Map = table(
            "10", "11.261", "12.6", "14.223", "14", "16.890", "16", "20.513", "18", "24.143",
            "20a", "27.929", "20b", "31.069", "22a", "33.070", "22b", "36.524",
            "25a", "38.105", "25b", "42.030", "28a", "43.492", "28b", "47.888",
            "32a", "52.717", "32b", "57.741", "36a", "60.037", "40a", "67.598",
            "45a", "80.420", "50a", "93.654");

    /**
     * H型钢 高度 → 宽度 → 腹板厚 → 翼缘厚(毫米) → 千克/米
     */
    public static Map<String, Map<String, Map>> HXG_Map = new LinkedHashMap<>();

    /**
     * 钢轨 规格(千克/米) → 理论重量 千克/米
     */
    public static Map<String, String> GangGui_Map = table(
            "9", "8.94", "12", "12.20", "15", "15.20", "22", "22.30", "30", "30.10",
            "43", "44.653", "50", "51.514", "60", "60.640");

    /**
     * 花纹板 基本厚度(毫米) → 千克/平方米
     */
    public static Map<String, String> HWB_Map = table(
            "2.5", "21.6", "3", "25.6", "3.5", "29.5", "4", "33.4", "4.5", "37.3",
            "5", "42.3", "5.5", "46.2", "6", "50.1", "7", "59.0", "8", "66.8");

    static {
        // Each entry maps a side width to a thickness table; for example,
        // DBJGMap.get("40").get("5") is "2.976".
        DBJGMap.put("20", table("3", "0.889", "4", "1.145"));
        DBJGMap.put("25", table("3", "1.124", "4", "1.459"));
        DBJGMap.put("30", table("3", "1.373", "4", "1.786"));
        DBJGMap.put("40", table("3", "1.852", "4", "2.422", "5", "2.976"));
        DBJGMap.put("50", table("4", "3.059", "5", "3.770", "6", "4.465"));
        DBJGMap.put("63", table("5", "4.822", "6", "5.721", "8", "7.469", "10", "9.151"));
        DBJGMap.put("75", table("5", "5.818", "6", "6.905", "8", "9.030", "10", "11.089"));
        DBJGMap.put("100", table("8", "12.276", "10", "15.120", "12", "17.898"));

        // group wraps a thickness table under its single short side; for example,
        // BDBJGMap.get("63").get("40").get("6") gives "4.638".
        BDBJGMap.put("25", group("16", table("3", "0.912", "4", "1.176")));
        BDBJGMap.put("45", group("28", table("3", "1.687", "4", "2.203")));
        BDBJGMap.put("63", group("40", table("4", "3.185", "5", "3.920", "6", "4.638", "7", "5.339")));
        BDBJGMap.put("75", group("50", table("5", "4.808", "6", "5.699", "8", "7.431", "10", "9.098")));
        // Long side 100 has two short sides, so it gets its own map instead of a single group.
        Map<String, Map> bdbj100 = new LinkedHashMap<>();
        bdbj100.put("63", group("63", table("6", "7.550", "7", "8.722", "8", "9.878", "10", "12.142")));
        bdbj100.put("80", group("80", table("6", "8.350", "7", "9.656", "8", "10.946", "10", "13.476")));
        BDBJGMap.put("100", bdbj100);
        BDBJGMap.put("125", group("80", table("7", "11.066", "8", "12.551", "10", "15.474", "12", "18.330")));

        // The levels are height, width, web thickness and flange thickness; for example,
        // HXG_Map.get("100").get("100").get("6").get("8") is "16.9".
        HXG_Map.put("100", group("100", group("6", table("8", "16.9"))));
        HXG_Map.put("125", group("125", group("6.5", table("9", "23.6"))));
        HXG_Map.put("150", group("150", group("7", table("10", "31.1"))));
        HXG_Map.put("175", group("175", group("7.5", table("11", "40.4"))));
        // Heights 200, 250 and 300 each have two widths. The map from the first group is kept, and
        // the second width is added with put.
        Map<String, Map> hxg200 = group("100", group("5.5", table("8", "20.9")));
        hxg200.put("200", group("8", table("12", "49.9")));
        HXG_Map.put("200", hxg200);
        Map<String, Map> hxg250 = group("125", group("6", table("9", "29.0")));
        hxg250.put("250", group("9", table("14", "71.8")));
        HXG_Map.put("250", hxg250);
        Map<String, Map> hxg300 = group("150", group("6.5", table("9", "36.7")));
        hxg300.put("300", group("10", table("15", "93.0")));
        HXG_Map.put("300", hxg300);
        HXG_Map.put("350", group("175", group("7", table("11", "49.4"))));
        HXG_Map.put("400", group("200", group("8", table("13", "65.4"))));
    }

    /**
     * 按 键,值,键,值… 的顺序建表
     */
    private static HashMap<String, String> table(String... keyValues) {
        // Declared as HashMap but built as LinkedHashMap, so insertion order is kept.
        HashMap<String, String> map = new LinkedHashMap<>();
        // Arguments must come in pairs: an odd count makes keyValues[i + 1] run past the end and
        // throw. A repeated key keeps its first position but takes the last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * 只有一个键的上一层表
     */
    private static Map<String, Map> group(String key, Map value) {
        // Raw Map values let groups nest to any depth, so callers cast each level themselves.
        Map<String, Map> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }
}
