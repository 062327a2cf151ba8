/*
 * Lists jpg/png images on the device for the album screen in three ways. getImages queries
 * MediaStore synchronously. getImage returns a Flowable that runs the same query on its own thread
 * and emits each image as it is read. searchImages() instead scans fixed folders under the public
 * DCIM directory through getPictures. All of them build PhotoBean objects with only path set and
 * share only the context stored by the constructor.
 */
package com.za.rescue.dealer.ui.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.za.rescue.dealer.base.BaseM;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumM extends BaseM implements AlbumC.M {
    /**
     * The context is kept only to reach its ContentResolver for the MediaStore queries.
     */
    public AlbumM(Context context) {
        mContext = context;
    }

    @Override
    public Flowable<PhotoBean> getImage() {
       // The query runs on a separate thread started in searchImages. BUFFER backpressure keeps
       // every path until a slower subscriber asks for it.
       return Flowable.create(new FlowableOnSubscribe<PhotoBean>() {
            @Override
            public void subscribe(FlowableEmitter<PhotoBean> e) throws Exception {
                searchImages(e);
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public List<PhotoBean> getImages(){
        List<PhotoBean> mImgs = new ArrayList<>();

        PhotoBean photoBean = new PhotoBean();
        mImgs.add(photoBean);
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = mContext.getContentResolver();
        // Three columns are requested, but only DATA, the file path, is read from each row.
        String[] projections = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media
                .DISPLAY_NAME,MediaStore.Images.Media.SIZE};
        //只查询jpeg和png的图片
        Cursor mCursor = mContentResolver.query(mImageUri, projections, MediaStore.Images.Media.MIME_TYPE +
                        "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "+MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png","iamge/jpg"}, MediaStore.Images.Media.DATE_MODIFIED + " desc ");
        while (mCursor.moveToNext()) {
            PhotoBean photoBean1 = new PhotoBean();
            // The column index is looked up again for every row, and the path is copied as stored
            // in the DATA column.
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            photoBean1.path = path;
            mImgs.add(photoBean1);
        }

        mCursor.close();
        return mImgs;
    }

    /**
     * Each path is pushed to the emitter as soon as its row is read, so subscribers get images one
     * at a time, then the stream completes; a failed query ends it with the error.
     */
    private void searchImages(final FlowableEmitter e){
        // Every subscription starts a new plain Thread and its own query, so onNext, onComplete
        // and onError all arrive on that thread unless the subscriber moves them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver mContentResolver = mContext.getContentResolver();
                    String[] projections = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media
                            .DISPLAY_NAME,MediaStore.Images.Media.SIZE};
                    //只查询jpeg和png的图片
                    Cursor mCursor = mContentResolver.query(mImageUri, projections, MediaStore.Images.Media.MIME_TYPE +
                                    "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "+MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png","iamge/jpg"}, MediaStore.Images.Media.DATE_MODIFIED + " desc ");
                    while (mCursor.moveToNext()) {
                        PhotoBean photoBean1 = new PhotoBean();
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        photoBean1.path = path;
                        e.onNext(photoBean1);
                    }
                    mCursor.close();
                    // Completion is signalled only after the cursor is closed, so a subscriber
                    // sees every row before the stream ends.
                    e.onComplete();
                }catch (Exception e1){
                    e1.printStackTrace();
                    // Any exception, including one thrown while reading rows, ends the stream with
                    // that error after the rows already emitted.
                    e.onError(e1);
                }
            }
        }).start();
    }

    /**
     * Collects images from DCIM/Camera, DCIM/dealerPics, DCIM/photo and the DCIM root, in that
     * order, then reverses the whole list. Example: placeholder P, Camera [a], dealerPics [b],
     * root [c] gives [P,a,b,c], then [c,b,a,P], so the placeholder ends last. Folders that cannot
     * be listed come back null and are skipped. An exception is only printed, and the partly
     * filled list is returned without being reversed.
     */
    public List<PhotoBean> searchImages() {
        List<PhotoBean> mImgs  = new ArrayList<>();
        try {
            PhotoBean photoBean = new PhotoBean();
            mImgs.add(photoBean);
            List<String> dealerPics = getPictures(Environment.getExternalStoragePublicDirectory(Environment
                    .DIRECTORY_DCIM).getAbsolutePath()+"/dealerPics");
            List<String> photoPics = getPictures(Environment.getExternalStoragePublicDirectory(Environment
                    .DIRECTORY_DCIM).getAbsolutePath()+"/photo");
            List<String> cameraPics = getPictures(Environment.getExternalStoragePublicDirectory(Environment
                    .DIRECTORY_DCIM).getAbsolutePath()+"/Camera");
            List<String> dcimPics = getPictures(Environment.getExternalStoragePublicDirectory(Environment
                    .DIRECTORY_DCIM).getAbsolutePath());
            if(cameraPics != null)
                for(String path :cameraPics){
                    PhotoBean photoBean2 = new PhotoBean();
                    photoBean2.path = path;
                    mImgs.add(photoBean2);
                }
            if(dealerPics != null)
                for(String path : dealerPics){
                    PhotoBean photoBean2 = new PhotoBean();
                    photoBean2.path = path;
                    mImgs.add(photoBean2);
                }
            if(photoPics != null)
                for(String path :photoPics){
                    PhotoBean photoBean1 = new PhotoBean();
                    photoBean1.path = path;
                    mImgs.add(photoBean1);
                }
            if(dcimPics != null)
                for(String path : dcimPics){
                    PhotoBean photoBean2 = new PhotoBean();
                    photoBean2.path = path;
                    mImgs.add(photoBean2);
                }
            // Reversal runs after all four folders are added, so root DCIM files end up first and
            // the empty placeholder last.
            Collections.reverse(mImgs);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mImgs ;
    }

    /**
     * Looks only at direct children of strPath, not subfolders. Returns null when the directory
     * cannot be listed, for example when it does not exist, and an empty list when it exists but
     * holds no matching file.
     */
    public List<String> getPictures(String strPath) {
        List<String> files = new ArrayList<>();

        File file = new File(strPath);
        File[] allfiles = file.listFiles();
        if (allfiles == null) {
            return null;
        }

        for (int k = 0; k < allfiles.length; k++) {
            final File fi = allfiles[k];
            if (fi.isFile()) {
                // The dot is searched in the full path, not just the file name. For example,
                // /x/DCIM/a.JPG gives .JPG, which lowercases to .jpg and matches.
                int idx = fi.getPath().lastIndexOf(".");
                if (idx <= 0) {
                    continue;
                }
                String suffix = fi.getPath().substring(idx);
                if (suffix.toLowerCase().equals(".png") ||
                        suffix.toLowerCase().equals(".jpg") ||
                        suffix.toLowerCase().equals(".jpeg")) {
                    files.add(fi.getPath());
                }
            }
        }
          return files;
    }
}
