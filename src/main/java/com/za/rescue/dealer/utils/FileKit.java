/*
 * Keeps files at or under a size limit by recompressing larger ones into a new JPEG in the app
 * cache; files within the limit pass through unchanged.
 */
package com.za.rescue.dealer.utils;

import android.content.Context;

import java.io.File;

public class FileKit {
    //文件处理
    public static final int DEFAULT_LENGTH = 500 * 1024;

    /**文件处理*/
    public static File checkFile(Context context ,File f , int expectFileLength) {
        try {
            long size = f.length();
            // A 600 KB file exceeds 512000 and is compressed. A missing file reports length 0 and
            // is returned as is.
            if (size > expectFileLength) {
                File compressedFile = new File(context.getCacheDir(), "filecache"+System.currentTimeMillis()+".jpg");
                BitmapUtils.compressImage(f , compressedFile);
                return compressedFile;
            }else {
                return f;
            }
        } catch (Exception e) {
            // Any failure falls back to the original file, so the caller always gets a file back.
            e.printStackTrace();
            return f;
        }
    }
}
