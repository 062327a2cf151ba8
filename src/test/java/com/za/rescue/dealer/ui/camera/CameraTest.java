/*
 * Tests the camera page with DeviceCamera standing in for android.hardware.Camera. The first test
 * stores a white 1440x1080 JPEG in DeviceCamera.picture and walks from slot 0 of the check-vehicle
 * page through the album's capture cell to the camera page. It drives the fake surface by hand,
 * checks the flash and the camera switch, then takes, retakes and saves. Finally it checks the
 * stamped file at Global.PHOTO_PATH and slot 0. The second test sets DeviceCamera.busy so that
 * opening the camera throws, and checks the page's toasts.
 */
package com.za.rescue.dealer.ui.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;

import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.ui.album.AlbumActivity;
import com.za.rescue.dealer.ui.checkVehicle.CheckVehicleActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import static com.za.rescue.dealer.ui.album.AlbumTest.continueOrder;
import static com.za.rescue.dealer.ui.album.AlbumTest.decode;
import static com.za.rescue.dealer.ui.album.AlbumTest.hasRed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera page reached from a check-vehicle slot through the album's capture cell, on the host's camera. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraTest.DeviceCamera.class)
public class CameraTest extends AppHost {

    /** The host's camera, handing takePicture's JPEG callback the picture a device would take. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * The JPEG bytes that takePicture hands to the jpeg callback; static because Robolectric
         * creates the shadow instances, so the test sets the value through the class.
         */
        static byte[] picture;
        /**
         * While true, both open overloads throw a RuntimeException before any camera is opened.
         */
        static boolean busy;
        /**
         * Robolectric injects the Camera this shadow stands behind; it is passed to the callback
         * as the camera that took the picture.
         */
        @RealObject
        private Camera real;

        @Implementation
        protected static Camera open() {
            if (busy) throw new RuntimeException("Fail to connect to camera service");
            return ShadowCamera.open();
        }

        @Implementation
        protected static Camera open(int cameraId) {
            if (busy) throw new RuntimeException("Fail to connect to camera service");
            return ShadowCamera.open(cameraId);
        }

        @Override
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter and raw callbacks are ignored and the jpeg callback runs inside
            // takePicture, so the capture click's file can be checked as soon as the click
            // returns.
            jpeg.onPictureTaken(picture, real);
        }
    }

    @Test
    public void aTakenPictureIsStampedAndFillsTheSlot() throws IOException {
        Bitmap white = Bitmap.createBitmap(1440, 1080, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        white.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        DeviceCamera.picture = jpeg.toByteArray();

        ActivityController<CheckVehicleActivity> check = continueOrder("EXAMINE", CheckVehicleActivity.class);
        RecyclerView slots = (RecyclerView) check.get().findViewById(R.id.rv_photo_grid);
        clickItem(slots, 0);
        Activity album = follow(AlbumActivity.class);
        // Position 0 of the album grid is the capture cell; tapping it finishes the album and
        // starts the camera page.
        clickItem(album.findViewById(R.id.rv_photos), 0);
        assertTrue(album.isFinishing());
        CameraActivity camera = follow(CameraActivity.class);
        assertEquals("救援师傅与被救车辆合影照片", camera.tvTitle.getText().toString());
        assertTrue(camera.tvWarning.getText().toString().startsWith("照片要清晰显示被救车辆车牌号码"));
        assertEquals("the slot's sample", View.VISIBLE, camera.ivContract.getVisibility());

        ShadowSurfaceView.FakeSurfaceHolder surface = ((ShadowSurfaceView) Shadow.extract(camera.cameraView)).getFakeSurfaceHolder();
        // The fake holder does not call surfaceCreated by itself, so each registered callback is
        // called here; iterating a copy keeps the loop valid if a callback changes the list.
        for (SurfaceHolder.Callback c : new ArrayList<>(surface.getCallbacks())) c.surfaceCreated(surface);
        // Once the surface is reported at 1080x1920, the camera must be previewing.
        surface.emitSurfaceChanged(PixelFormat.RGBA_8888, 1080, 1920);
        assertTrue(shadowOf(camera.cameraView.mCamera).isPreviewing());
        click(camera, R.id.iv_flash);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.cameraView.mCamera.getParameters().getFlashMode());
        click(camera, R.id.iv_switch);
        assertEquals("the front camera", 1, ShadowCamera.getLastOpenedCameraId());

        click(camera, R.id.ll_capture);
        // The first capture writes this cache file, the second tap on the same control is a retake
        // that deletes it, and the third captures again before saving.
        File first = new File(camera.cameraView.getCacheFilePath());
        assertTrue(first.exists());
        click(camera, R.id.ll_capture);
        assertFalse("a retake drops the picture", first.exists());
        click(camera, R.id.ll_capture);
        click(camera, R.id.tv_save);
        // Saving finishes after the click returns, so the test polls until the page is finishing.
        waitFor("the camera page to close", camera::isFinishing);

        File saved = new File(Global.PHOTO_PATH);
        Bitmap b = decode(saved);
        // The 1440-wide picture is saved 720 wide, half size; the stamp areas are the bottom 40
        // rows (500 to 539 of 540), in the left 200 and right 200 columns.
        assertEquals(720, b.getWidth());
        assertTrue("task code bottom left", hasRed(b, 0, 500, 200, 540));
        assertTrue("time bottom right", hasRed(b, 520, 500, 720, 540));
        check.pause().stop().restart().resume();
        waitFor("the photo in the slot", () -> saved.getPath().equals(Global.CACHE_PHOTOS.get(0).photoPath));
    }

    @Test
    public void aCameraHeldByAnotherAppIsReported() {
        // busy is static and outlives the test, so the finally block clears it whether or not the
        // asserts pass.
        DeviceCamera.busy = true;
        try {
            CameraActivity camera = open(CameraActivity.class);
            ShadowSurfaceView.FakeSurfaceHolder surface = ((ShadowSurfaceView) Shadow.extract(camera.cameraView)).getFakeSurfaceHolder();
            // surfaceCreated is where the page opens the camera, so the failure toast must already
            // be shown after this loop.
            for (SurfaceHolder.Callback c : new ArrayList<>(surface.getCallbacks())) c.surfaceCreated(surface);
            assertEquals("相机初始化失败，请重新打开", lastToast());
            // With no camera, a capture followed by a save ends in the second toast instead of a
            // saved file.
            click(camera, R.id.ll_capture);
            click(camera, R.id.tv_save);
            assertEquals("处理错误请重新拍摄", lastToast());
        } finally {
            DeviceCamera.busy = false;
        }
    }
}
