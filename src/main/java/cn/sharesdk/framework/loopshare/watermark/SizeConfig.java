/*
 * Holds public, non-final static pixel dimensions for three size tiers and a logo, so any caller
 * can change them for all readers.
 */
package cn.sharesdk.framework.loopshare.watermark;

public class SizeConfig {
    public static int largeWidth = 1280;
    public static int largeHeight = 720;
    public static int mediumWidth = 640;
    public static int mediumHeight = 360;
    public static int smallWidth = 640;
    public static int smallHeight = 360;

    public static int logoWidth = 300;
    public static int logoHeight = 300;

}
