/*
 * Checks that FileKit.checkFile brings a photo under a byte limit. Native graphics mode makes the
 * JPEG encoding and decoding real, so file sizes mean something. A 1600×1200 noise photo, over
 * 512000 bytes, must come back as another file within the limit with its 4:3 proportions kept. A
 * 100×75 photo must come back as the same file.
 */
package com.za.rescue.dealer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.za.rescue.dealer.AppHost;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Photos are brought under the upload limit (500 KB) by FileKit.checkFile before every multipart upload. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest extends AppHost {

    @Test
    public void anOversizedPhotoIsCompressedUnderTheLimit() throws IOException {
        File big = photo("big.jpg", 1600, 1200);
        assertTrue("the photo starts oversized", big.length() > 512000);
        File sent = FileKit.checkFile(app(), big, 512000);
        // File equality compares paths, so the compressed result lies at another path than the
        // original.
        assertNotEquals(big, sent);
        assertTrue(sent.length() + " bytes", sent.length() <= 512000);
        Bitmap b;
        try (FileInputStream in = new FileInputStream(sent)) {
            b = BitmapFactory.decodeStream(in);
        }
        // The check is exact, not rounded: 800×600, for example, passes because 800·3 = 600·4 =
        // 2400.
        assertEquals("the picture keeps its proportions", b.getWidth() * 3, b.getHeight() * 4);

        File small = photo("small.jpg", 100, 75);
        // A file already under the limit is returned as the same path.
        assertEquals("a small photo is sent as it is", small, FileKit.checkFile(app(), small, 512000));
    }

    /** A photo full of detail (noise), the worst case for JPEG. */
    private static File photo(String name, int w, int h) throws IOException {
        int[] pixels = new int[w * h];
        // A fixed seed gives the same pixels on every run, so the file sizes are repeatable.
        Random random = new Random(1);
        // The alpha byte is forced opaque, and the lower 24 bits take a random colour.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Random noise at quality 95 keeps the 1600×1200 JPEG well over the limit.
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
