/*
 * Renders each given line of white text at its own size onto a transparent ARGB bitmap sized to
 * fit, saves it as a JPEG at the given path, and copies the bitmap's size into WatermarkConfig.
 * Every line is measured first so the bitmap can be allocated at its exact size, and the drawing
 * pass then reuses the stored line heights. Measurements live in static fields, so concurrent
 * calls share them. Any failure is logged and reported as false.
 */
package cn.sharesdk.framework.loopshare.watermark;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.sharesdk.framework.utils.SSDKLog;

import java.io.FileOutputStream;

/**
 * 绘制文字图片
 */
public class TextImageWriter {
    /**
     * Overwritten on each call; the initial values are never read.
     */
    private static int totalHeight = 15;
    private static int maxTextWidth = 270;
    /**
     * Text size by line index, so more than three lines throws an index error, which is caught and
     * turns into false.
     */
    private static float[] textSizes   = new float[]{60, 30, 10};
    private static int[] lineHeights = new int[3];
    private static int textColor = Color.WHITE;
    private static int backgroundColor = Color.TRANSPARENT;
    private static int jpegQuality = 100;


    public static boolean writeImage(String imgPath, String[] lines) {
        try{
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(textColor);
            Rect bounds;
            maxTextWidth = 0;
            totalHeight = 0;
            for(int i = 0; i < lines.length; i++) {
                textPaint.setTextSize(textSizes[i]);
                bounds = new Rect();
                textPaint.getTextBounds(lines[i], 0, lines[i].length(), bounds);
                if (maxTextWidth < bounds.width()) {
                    maxTextWidth = bounds.width();
                }
                lineHeights[i] = bounds.height();
                // Doubling each height leaves room for the gap the baseline step below adds
                // between lines.
                totalHeight += bounds.height() * 2;
            }

            // Empty or blank input gives zero width or height, which makes this throw and the call
            // return false.
            Bitmap bitmap = Bitmap.createBitmap(maxTextWidth, totalHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(backgroundColor);//透明色
            int lastLineHeight = 0;
            for(int i = 0; i < lines.length; i++){
                textPaint.setTextSize(textSizes[i]);
                // A baseline moves down by the current and previous line heights: heights 40 and
                // 20 put baselines at 40 and 100 inside a total height of 120.
                lastLineHeight += lineHeights[i];
                if(i > 0){
                    lastLineHeight += lineHeights[i - 1];
                }

                canvas.drawText(lines[i], 0, lastLineHeight, textPaint);
            }
            SSDKLog.b().d("ShareSDK", "path:" + imgPath);

            try (FileOutputStream fos = new FileOutputStream(imgPath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fos);
            }
            // Written only after the file is saved, so a failed call keeps the previous size.
            WatermarkConfig.watermarkWidth = maxTextWidth;
            WatermarkConfig.watermarkHeight = totalHeight;

            return true;
        }catch (Throwable throwable){
            SSDKLog.b().d("ShareSDK", "e:" + throwable.toString());
            SSDKLog.b().d("ShareSDK", "writeImage catch: " + throwable);
            return false;
        }

    }
}
