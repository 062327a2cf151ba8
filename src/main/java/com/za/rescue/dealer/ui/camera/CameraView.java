/*
 * Owns an android.hardware.Camera behind a SurfaceView: the surface callbacks open the camera,
 * size and start its preview, and release it again. A capture's JPEG bytes go through
 * compressImage. It downsamples them, stamps time, task code and address on the image through
 * ImageUtil, and re-encodes at quality 50 into a DCIM subfolder. That file is kept as cacheFile
 * for the activity to read or delete. mCamera, mHolder, cacheFile and msc are shared by these
 * methods. release, closeCamera and surfaceDestroyed all set mCamera to null, and several public
 * methods return early when it is null.
 */
package com.za.rescue.dealer.ui.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.utils.CrashUtil;
import com.za.rescue.dealer.utils.ImageUtil;

import io.reactivex.Flowable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Last JPEG written by compressImage. It is null before the first capture and after
     * clearCacheFile.
     */
    private File cacheFile;

    /**
     * Receives the absolute path of each written file, but only when one is set through
     * setmResultCallBack.
     */
    public interface ResultCallBack {
        void captureSuccess(String path);
    }

    Camera mCamera;
    SurfaceHolder mHolder;
    int mScreenWidth;
    int mScreenHeight;
    Camera.Size resultSize = null;
    private ResultCallBack mResultCallBack;
    /**
     * Passed as the JPEG callback of takePicture, so data holds encoded JPEG bytes.
     */
    private Camera.PictureCallback picCallBack = (data, camera) -> {
        compressImage(data);
    };
    /**
     * Either 0 or 1. surfaceCreated opens this id and changeFace flips it.
     */
    private int mCameraId = 0;

    Context mContext;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void init() {
        getScreenMatrix(mContext);
        initHolder();
    }

    private void initHolder() {
        // Registering this view as the callback lets surface creation and destruction drive
        // opening and releasing the camera.
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    private void getScreenMatrix(Context context) {
        WindowManager WM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("CameraView", "created");

        // Opens the chosen camera only once; a later surfaceCreated keeps an existing instance. A
        // camera held by another app throws, and the failure toast below is shown.
        if (mCamera == null) {
            try {
                mCamera = Camera.open(mCameraId);
            } catch (RuntimeException e) {
                Log.e("CameraView", "Error" + e.getMessage());
            }
            try {
                if (mCamera != null) {
                    mCamera.setPreviewDisplay(holder);
                } else {
                    Toast.makeText(mContext, "相机初始化失败，请重新打开", Toast.LENGTH_SHORT).show();
                }

            } catch (IOException e) {
                Log.e("CameraView", "Error" + e.getMessage());
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("CameraView", "changed");
        if (mCamera != null) {
            // Screen height goes into the width parameter and screen width into height.
            // setCameraParams reads only the latter.
            setCameraParams(mCamera, mScreenHeight, mScreenWidth);
            mCamera.startPreview();
        }


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("CameraView", "destroyed");
        if (mCamera != null) {
            // Frees the camera for other apps. With mCamera null, the next surfaceCreated opens it
            // again.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (msc != null)
            msc.disconnect();
        mHolder = null;

    }


    private void setCameraParams(Camera mCamera, int width, int height) {
        Camera.Parameters parameters = mCamera.getParameters();

        Log.e("CameraView", "parameters.getExposureCompensation():" + parameters.getExposureCompensation());

        // Keeps the supported size with the largest width, the first one on a tie. From 1920x1080,
        // 4000x3000 and 4000x2250 it keeps 4000x3000.
        List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
        Camera.Size picSize = null;
        for (Camera.Size size :
                pictureSizeList) {
            if (picSize == null)
                picSize = size;
            if (picSize.width < size.width) {
                picSize = size;
            }
        }
        if (picSize == null) {

            // Reached only when the device lists no picture sizes; the current size is kept.
            picSize = parameters.getPictureSize();
        }

        float w = picSize.width;
        float h = picSize.height;
        Log.e("CameraView", "w:" + w);
        Log.e("CameraView", "h:" + h);

        parameters.setPictureSize(picSize.width, picSize.height);
        // Size comes from the height argument and the picture's aspect. With 1080 and a 4000x3000
        // picture the view is 972 wide and 810 high.
        this.setLayoutParams(new RelativeLayout.LayoutParams((int) (height * 0.9f), (int) (height * (h / w))));


        // Same largest-width rule for preview. With an empty list the preview size is left
        // unchanged.
        List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
        Camera.Size preSize = null;
        for (Camera.Size size :
                previewSizeList) {
            if (preSize == null) {
                preSize = size;
            }
            if (preSize.width < size.width) {
                preSize = size;
            }
        }
        if (preSize != null) {
            parameters.setPreviewSize(preSize.width, preSize.height);

            Log.e("a", "setCameraParams: " + preSize.width + "   " + preSize.height);
        }


        // Camera.setParameters throws a RuntimeException when the device rejects a value, and it
        // is caught here.
        try {
            parameters.setJpegQuality(100);
            // Continuous picture focus is set only where supported; other devices keep their
            // default focus mode.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            Log.e("param", "parameters:" + parameters.flatten());
            mCamera.cancelAutoFocus();
            mCamera.setDisplayOrientation(0);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Reduces the list to the size whose width-to-height ratio lies closest to screenRatio, with
     * the later size winning a tie. For 1.78, 1600x1200 (1.33) loses to 1920x1080 (1.78). Flowable
     * without a scheduler reduces on the calling thread, so resultSize is set before the return.
     * An empty list leaves resultSize at its earlier value.
     */
    private Camera.Size getProperSize(List<Camera.Size> pictureSizeList, float screenRatio) {
        Flowable.fromIterable(pictureSizeList)
                .reduce((s1, s2) -> {
                    float ratio1 = Math.abs(s1.width / (float) s1.height - screenRatio);
                    float ratio2 = Math.abs(s2.width / (float) s2.height - screenRatio);
                    if (ratio1 < ratio2)
                        return s1;
                    return s2;
                })
                .subscribe(size -> resultSize = size);
        return resultSize;
    }


    public void takePicture() {
        // Does nothing if the camera was released or never opened.
        if (mCamera == null) return;
        // Only the JPEG callback is given, with no shutter or raw callback.
        mCamera.takePicture(null, null, picCallBack);

    }


    public void setmResultCallBack(ResultCallBack callBack) {
        mResultCallBack = callBack;
    }


    /**
     * Decodes at a sample size chosen from a 720x1200 target box, which the decoder rounds down to
     * a power of two. A 4000x3000 landscape image gives be = 5, rounded to 4, decoding 1000x750. A
     * 3000x4000 image gives 3, rounded to 2. A square image matches neither branch and decodes at
     * full size.
     */
    public void compressImage(byte[] data) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 先只读取图片尺寸，再设回false进行真正的解码
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1200f;// 这里设置高度为1200f
        float ww = 720f;// 这里设置宽度为720f
        int be = 1; //be=1表示不缩放
        if (w > h && w > ww) { //如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) { //如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;

        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, newOpts);

        // The stored time and address are used only when both are non-empty. Otherwise the stamp
        // uses the current time and the current location's address, or an empty address.
        if (Global.tmpAddress != null && Global.tmpOperateTime != null &&
                !Global.tmpAddress.isEmpty() && !Global.tmpOperateTime.isEmpty()) {

            bitmap = addMarker(bitmap, Global.PHOTO_TITLE, Global.USER_INFO.userName, Global.tmpOperateTime, Global.tmpAddress);
        } else {
            bitmap = addMarker(bitmap, Global.PHOTO_TITLE, Global.USER_INFO.userName,
                    new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()),
                    Global.CURRENT_LOC != null ? Global.CURRENT_LOC.getAddress() : "");
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        FileOutputStream fos = null;
        try {
            // Files go to a dealerPics folder under the public DCIM directory, created when it
            // does not exist.
            File dir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath() + "/dealerPics");
            if (!dir.exists())
                dir.mkdirs();
            cacheFile = new File(dir, "rsa" + System.currentTimeMillis() + ".jpg");
            fos = new FileOutputStream(cacheFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            notifySystemAlbum(cacheFile.getAbsolutePath());
            if (mResultCallBack != null)
                mResultCallBack.captureSuccess(cacheFile.getAbsolutePath());
        } catch (Exception e) {
            // Failures are only reported through CrashUtil, and only when the exception has a
            // message. No callback or toast follows.
            if (e.getMessage() != null)
                CrashUtil.getInstance().uploadLog(e.getMessage());
        } finally {
            try {
                baos.flush();
                baos.close();
                // Closed here too, so a failed write does not leave the file open.
                if (fos != null) fos.close();
                // The bitmap can be recycled here because its JPEG bytes are already held in baos.
                bitmap.recycle();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Latest scanner connection. It is disconnected when its scan completes, on release, or when
     * the surface is destroyed.
     */
    private MediaScannerConnection msc;

    /**
     * Announces the file to the media store twice. A scanner connection scans it once connected,
     * and an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast asks for the same scan.
     */
    private void notifySystemAlbum(final String path) {
        msc = new MediaScannerConnection(mContext, new MediaScannerConnection.MediaScannerConnectionClient() {

            @Override
            public void onMediaScannerConnected() {
                Log.e("CameraView", "path   " + path);
                msc.scanFile(path, null);
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                msc.disconnect();
            }
        });
        msc.connect();
        Uri photoUri = Uri.fromFile(new File(path));
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
    }


    public void restartPreview() {
        if (mCamera == null) return;
        mCamera.stopPreview();
        mCamera.startPreview();
    }


    /**
     * Deletes the file from storage as well as forgetting it; does nothing when no file is held.
     */
    public void clearCacheFile() {
        if (cacheFile != null) {
            cacheFile.delete();
            cacheFile = null;
        }
    }

    public String getCacheFilePath() {
        // Gives an empty string rather than null when no file is held.
        return cacheFile == null ? "" : cacheFile.getAbsolutePath();
    }

    /**
     * Stamps three text layers sized at a hundredth of the width, so a 1000-pixel image gets size
     * 10. Time goes at bottom right, task code at bottom left and address at top left. After each
     * layer the previous bitmap is recycled, src included, so callers must not use src afterwards.
     */
    public Bitmap addMarker(Bitmap src, String title, String author, String time, String loc) {
        Bitmap result = null;
        int w = src.getWidth();
        int h = src.getHeight();
        int fontSize = w / 100;

        if (src != null) {
            Double dWidth = new Double(7.0);
            Double dHeight = new Double(15.0);
            int startLeft = dWidth.intValue();
            int startTop = dHeight.intValue();

            String task_id = "";
            // Task code comes from ORDER_INFO, else TASK_BEAN, else stays empty.
            if (Global.ORDER_INFO != null) {
                task_id = Global.ORDER_INFO.taskCode;
            } else {
                if (Global.TASK_BEAN != null) {
                    task_id = Global.TASK_BEAN.taskCode;
                }
            }

            //加上时间


            Bitmap timeBitmap = ImageUtil.drawTextToRightBottom(mContext, src, time, fontSize, Color.RED, fontSize, fontSize);
            recycleBt(src);
            //加任务号


            Bitmap taskBitmap = ImageUtil.drawTextToLeftBottom(mContext, timeBitmap, task_id, fontSize, Color.RED, fontSize, fontSize);
            recycleBt(timeBitmap);


            if (TextUtils.isEmpty(loc)) {
                loc = "";
            }

            // Addresses over 20 characters go on two lines. A 30-character address gives lines of
            // 20 and 10, the second drawn with its last offset argument doubled.
            int max = 20;
            if (loc.length() > max) {
                String address1 = loc.substring(0, max);
                String address2 = loc.substring(max, loc.length());

                Bitmap addressBitmap = ImageUtil.drawTextToLeftTop(mContext, taskBitmap, address1, fontSize, Color.RED, fontSize, fontSize);
                result = ImageUtil.drawTextToLeftTop(mContext, addressBitmap, address2, fontSize, Color.RED, fontSize, fontSize * 2);
                recycleBt(addressBitmap);
            } else {
                result = ImageUtil.drawTextToLeftTop(mContext, taskBitmap, loc, fontSize, Color.RED, fontSize, fontSize);
            }
            recycleBt(taskBitmap);
        }
        return result;
    }

    /**
     * Skips null and already recycled bitmaps. System.gc is only a hint to the runtime.
     */
    private void recycleBt(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    public void setFlashMode(boolean isOpen) {
        if (mCamera == null) return;
        Camera.Parameters parameter = mCamera.getParameters();
        if (isOpen) {
            // Torch mode keeps the light on continuously, during preview as well as capture.
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        mCamera.setParameters(parameter);
    }

    /**
     * Unlike closeCamera, this also disconnects the scanner and unregisters the surface callback,
     * so later surface events no longer reopen the camera.
     */
    public void release() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (msc != null)
            msc.disconnect();
        if (mHolder != null) {
            mHolder.removeCallback(this);
            mHolder = null;
        }
    }


    /**
     * Frees only the camera, keeping holder and scanner so changeFace can open another camera on
     * the same surface.
     */
    public void closeCamera() {

        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }


    /**
     * Switches between camera ids 0 and 1 on the current holder, applying the same sizing and
     * restarting preview. Leaving id 0 needs an open camera; from id 1 it reopens 0 even if
     * nothing is open.
     */
    public void changeFace() {

        if (mCamera != null && mCameraId == 0) {
            closeCamera();
            mCamera = Camera.open(1);
            try {
                mCamera.setPreviewDisplay(mHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            setCameraParams(mCamera, mScreenHeight, mScreenWidth);
            mCamera.startPreview();
            mCameraId = 1;
        } else {
            if (mCameraId == 1) {
                closeCamera();
                mCamera = Camera.open(0);
                try {
                    mCamera.setPreviewDisplay(mHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                setCameraParams(mCamera, mScreenHeight, mScreenWidth);
                mCamera.startPreview();
                mCameraId = 0;
            }
        }
    }


}
