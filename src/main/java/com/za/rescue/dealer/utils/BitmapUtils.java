/*
 * Shrinks a photo file into a JPEG under a byte limit. The image is decoded once and re-encoded in
 * memory, first at lower quality and then at smaller size, until it fits. The last encoding is
 * then written to dst.
 */
package com.za.rescue.dealer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 */
public class BitmapUtils {

    /**
     * Writes src to dst as a JPEG under FileKit.DEFAULT_LENGTH bytes: the quality drops in steps of
     * 10 down to 30, then the picture is halved and tried again.
     */
    public static void compressImage(File src, File dst) throws IOException {
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(src)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream returns null for a file that is not a readable image, so the error is
        // raised here and no JPEG is written.
        if (bitmap == null) {
            throw new IOException("cannot decode " + src);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The loop also stops once either side is down to 1 px, so dst can still be larger than
        // the limit.
        while (baos.size() > FileKit.DEFAULT_LENGTH && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            // The encodes run at quality 90, 80, 70, 60, 50, 40 and 30, seven tries, before the
            // first halving. After that every try uses quality 30 at half the previous size.
            if (quality > 30) {
                quality -= 10;
            } else {
                Bitmap half = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                bitmap.recycle();
                bitmap = half;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Only the encoded bytes in baos are needed from here on, so the bitmap is freed before
        // the file is written.
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(dst)) {
            baos.writeTo(fos);
        }
    }
}
