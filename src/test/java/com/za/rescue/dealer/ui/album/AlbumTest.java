/*
 * Tests the album picker against images that devicePicture writes into the MediaStore. The first
 * test opens the album from slot 0 of the check-vehicle page and picks a picture. Once the check
 * page returns to the front, it waits for the stamped copy to reach Global.CACHE_PHOTOS and checks
 * where the red watermark pixels sit. The second test allows two picks and reads both paths back
 * from Global.PHOTO_PATH. The third checks that AlbumM's image stream waits for demand and then
 * completes. continueOrder, decode and hasRed are public static because CameraTest reuses them.
 */
package com.za.rescue.dealer.ui.album;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.ui.checkVehicle.CheckVehicleActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import io.reactivex.subscribers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The album as the check-vehicle page uses it: a picture from the device's images, stamped, fills the slot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest extends AppHost {

    @Test
    public void aPictureFromTheDeviceIsStampedIntoTheSlot() throws IOException {
        devicePicture("IMG_0001.jpg");
        devicePicture("IMG_0002.jpg");
        // Returns a live controller, so the check page can later be paused and brought back as if
        // returning from the album.
        ActivityController<CheckVehicleActivity> check = continueOrder("EXAMINE", CheckVehicleActivity.class);
        RecyclerView slots = (RecyclerView) check.get().findViewById(R.id.rv_photo_grid);
        clickItem(slots, 0);
        Activity album = follow(AlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.rv_photos);
        PhotosAdapter pictures = (PhotosAdapter) grid.getAdapter();
        // Two device pictures plus the capture cell at position 0 give 3 items, so the pictures
        // sit at positions 1 and 2.
        assertEquals("the capture cell, then the device's pictures", 3, pictures.getItemCount());

        click(album, R.id.tv_selected_num);
        assertEquals("请选择照片", lastToast());
        // The grid is laid out first because findViewHolderForAdapterPosition only returns holders
        // for views a layout has bound.
        layOut(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radio).performClick();
        String first = pictures.getSelectImgs();
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.radio).performClick();
        String second = pictures.getSelectImgs();
        // With one slot, getSelectImgs holds a single path plus one trailing '#'. The string ends
        // in ".jpg#", its only '#' is the last character, and it differs from the first pick, so
        // the second tap replaced the first.
        assertTrue("one slot takes one picture: the last tapped", second.endsWith(".jpg#") && !second.equals(first)
                && second.indexOf('#') == second.length() - 1);
        assertEquals("确定（1/1）", ((TextView) album.findViewById(R.id.tv_selected_num)).getText().toString());
        click(album, R.id.tv_selected_num);
        assertTrue(album.isFinishing());

        // The check page is cycled back to the front; the slot fills asynchronously, so the
        // following steps poll instead of asserting at once.
        check.pause().stop().restart().resume();
        waitFor("the photo in the slot", () -> !Global.CACHE_PHOTOS.get(0).photoPath.isEmpty());
        waitFor("the slot redrawn", () -> {
            layOut(slots);
            return slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_photo).getVisibility() == View.GONE;
        });
        String stamped = Global.CACHE_PHOTOS.get(0).photoPath;
        assertTrue(stamped, stamped.contains("/DCIM/dealerPics/rsa"));
        Bitmap b = decode(new File(stamped));
        // decode reads the file without scaling, so the stamped copy is itself 1500 wide, half the
        // 3000-pixel source; the areas below are measured in its 1500x1000 frame.
        assertEquals("decoded at half size", 1500, b.getWidth());
        // Rows 950 to 999 are the bottom 50 of 1000 rows; the task code is looked for in the left
        // 400 columns and the time in the right 400 (1100 to 1499).
        assertTrue("task code bottom left", hasRed(b, 0, 950, 400, 1000));
        assertTrue("time bottom right", hasRed(b, 1100, 950, 1500, 1000));
        // The block from 400 to 1100 across and 300 to 700 down has no red, so the stamp stays at
        // the bottom edge.
        assertFalse("nothing in the middle", hasRed(b, 400, 300, 1100, 700));
    }

    @Test
    public void aPickOfSeveralPicturesHandsBackEachPath() throws IOException {
        File first = devicePicture("IMG_0001.jpg");
        File second = devicePicture("IMG_0002.jpg");
        // Global.MAX_PHOTO_NUM is static; setting it to 2 lets both taps stay selected instead of
        // the second replacing the first.
        Global.MAX_PHOTO_NUM = 2;
        Activity album = open(AlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.rv_photos);
        layOut(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radio).performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.radio).performClick();
        click(album, R.id.tv_selected_num);
        // Compared as sets, so the order of the '#'-joined paths is not checked; split drops the
        // empty string after a trailing '#'.
        assertEquals(new HashSet<>(Arrays.asList(first.getPath(), second.getPath())),
                new HashSet<>(Arrays.asList(Global.PHOTO_PATH.split("#"))));
    }

    @Test
    public void theDevicesPicturesStreamInFullAndEnd() throws Exception {
        devicePicture("IMG_0001.jpg");
        devicePicture("IMG_0002.jpg");
        devicePicture("IMG_0003.jpg");
        // test(0) subscribes without requesting anything, so the stream must hold its three
        // pictures until demand arrives; the sleep gives a producer time to run ahead first.
        TestSubscriber<PhotoBean> slow = new AlbumM(app()).getImage().test(0);
        Thread.sleep(500);
        slow.request(Long.MAX_VALUE);
        // Exactly three values plus completion show that no picture was dropped or repeated while
        // demand was zero.
        slow.awaitDone(5, TimeUnit.SECONDS).assertComplete().assertValueCount(3);
    }

    /** A white 3000x2000 JPEG taken on the device: listed in its MediaStore, written where that puts it. */
    public static File devicePicture(String name) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        ContentResolver resolver = app().getContentResolver();
        // Only the MIME type, name and relative folder DCIM/Camera/ are given; the provider
        // chooses the file's location, which the DATA column then reports.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        // The insert only records the row, so the parent folders are made here before the JPEG is
        // written.
        file.getParentFile().mkdirs();
        // An all-white picture means any red pixel found later in a stamped copy came from the
        // watermark.
        Bitmap white = Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            white.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Driver 1001 on 京A·T1001 carries on with order 5001, which the server has in this state. */
    public static <T extends Activity> ActivityController<T> continueOrder(String state, Class<T> page) {
        // Logs the driver in and then hands vehicle 101 and order 5001 in the given state to
        // continueAssignedOrder, which opens the given page.
        login("ZD001", "1001", "13800000001", "京A·T1001");
        return continueAssignedOrder(101, 5001, state, page);
    }

    public static Bitmap decode(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Whether the area holds red watermark pixels. */
    public static boolean hasRed(Bitmap b, int left, int top, int right, int bottom) {
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int p = b.getPixel(x, y);
                // A pixel counts as red when red exceeds both green and blue by more than 50. For
                // example, (200,120,120) passes, while white (255,255,255) and grey JPEG noise
                // fail; an empty area returns false.
                if (Color.red(p) - Color.green(p) > 50 && Color.red(p) - Color.blue(p) > 50) return true;
            }
        }
        return false;
    }
}
