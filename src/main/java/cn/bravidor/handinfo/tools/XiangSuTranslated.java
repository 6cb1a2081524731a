/*
 * Converts density-independent sizes to pixels from the context's current DisplayMetrics. dp
 * values use density and are rounded to an int; sp values use scaledDensity and stay float.
 */
package cn.bravidor.handinfo.tools;

import android.content.Context;

/**
 * 像素转换工具 dp/sp转px
 */
public class XiangSuTranslated {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results: 5 dp at density 1.5 gives 7.5,
        // plus 0.5 is 8.0, so 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp转px
     */
    public static float sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity also carries the user's font-size setting, and the product is returned
        // unrounded, e.g. 14 sp at scale 2.0 gives 28.0.
        return spValue * fontScale;
    }
}
