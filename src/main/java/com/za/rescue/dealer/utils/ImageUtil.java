package com.za.rescue.dealer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 图片水印工具类. Sizes and paddings are in pixels of the bitmap; each method draws on a mutable
 * copy and leaves the source untouched (callers recycle it).
 */
public class ImageUtil {

    // 右下角: the text ends paddingX from the right edge, its baseline paddingY above the bottom
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int size, int color, int paddingX, int paddingY) {
        Paint paint = createPaint(size, color);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Example: bitmap 1000 wide, text 200 wide, paddingX 20 gives x = 780, so the text ends
        // near 980.
        return drawText(bitmap, text, paint, bitmap.getWidth() - bounds.width() - paddingX, bitmap.getHeight() - paddingY);
    }

    // 左下角: the text starts paddingX from the left edge, its baseline paddingY above the bottom
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap bitmap, String text, int size, int color, int paddingX, int paddingY) {
        return drawText(bitmap, text, createPaint(size, color), paddingX, bitmap.getHeight() - paddingY);
    }

    // 左上角: the text's top is paddingY below the top edge, so paddingY = 2 * size gives the next line
    public static Bitmap drawTextToLeftTop(Context context, Bitmap bitmap, String text, int size, int color, int paddingX, int paddingY) {
        Paint paint = createPaint(size, color);
        // ascent() is negative, so this moves the baseline below the top: paddingY 10 with ascent
        // -30 gives a baseline at 40.
        return drawText(bitmap, text, paint, paddingX, paddingY - paint.ascent());
    }

    private static Paint createPaint(int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        return paint;
    }

    private static Bitmap drawText(Bitmap bitmap, String text, Paint paint, float x, float y) {
        // getConfig() can be null for some bitmaps; ARGB_8888 is used for the copy then.
        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
        Bitmap result = bitmap.copy(config, true);
        // In drawText a null text draws nothing instead of throwing.
        new Canvas(result).drawText(text == null ? "" : text, x, y, paint);
        return result;
    }
}
