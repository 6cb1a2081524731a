/*
 * Watermark pixel size, whose width and height TextImageWriter replaces after each successful
 * write.
 */
package cn.sharesdk.framework.loopshare.watermark;

public class WatermarkConfig {
    public static int watermarkWidth = 150;
    public static int watermarkHeight = 70;
    public static int watermarkPadding = 3;

}
