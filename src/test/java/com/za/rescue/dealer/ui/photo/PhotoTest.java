/*
 * Puts one 3:2 picture in the device's store, opens the album, taps it, and checks the full-screen
 * page's title, its decoded bitmap and its back button. Native graphics mode lets the bitmap
 * really be decoded.
 */
package com.za.rescue.dealer.ui.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

import static com.za.rescue.dealer.ui.album.AlbumTest.devicePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tapping a picture in the album shows it full screen (RsaRouter.showBigPhoto). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends AppHost {

    @Test
    public void aTappedPictureOpensFullScreen() throws IOException {
        devicePicture("IMG_0001.jpg");
        Activity album = open(AlbumActivity.class);
        // The tapped item is at position 1, not 0.
        clickItem(album.findViewById(R.id.rv_photos), 1);
        PhotoActivity photo = follow(PhotoActivity.class);
        assertEquals("照片详情", photo.tvTitle.getText().toString());
        waitFor("the picture", () -> photo.photoview.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) photo.photoview.getDrawable()).getBitmap();
        // The 3:2 ratio is checked as width × 2 against height × 3, allowing 3 pixels of rounding
        // from scaling.
        assertTrue("the 3:2 picture", Math.abs(shown.getWidth() * 2 - shown.getHeight() * 3) <= 3);
        click(photo, R.id.ll_head_left);
        assertTrue(photo.isFinishing());
    }
}
