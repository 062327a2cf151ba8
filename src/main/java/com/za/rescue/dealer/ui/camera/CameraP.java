/*
 * Presenter that copies the photo title, reference image and warning from Global into the view and
 * appends each saved photo path to Global.PHOTO_PATH. It counts saves made through this instance
 * and closes the screen 500 ms after the count reaches MAX_PHOTO_NUM.
 */
package com.za.rescue.dealer.ui.camera;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class CameraP extends BaseP implements CameraC.P {
    CameraC.V mV;
    private int photoNum=0;

    public CameraP(CameraC.V mV) {
        this.mV = mV;
        mContext = mV.getContext();
    }

    @Override
    public void init() {
        mV.setTitle(Global.PHOTO_TITLE);
        mV.showConstract(Global.PHOTO_CONTRACT);
        mV.showWarning(Global.PHOTO_WARNING);
    }

    @Override
    public void addPhoto(String path) {
        if (Global.PHOTO_PATH==null || Global.PHOTO_PATH.isEmpty()){
            Global.PHOTO_PATH = path;
        }else {
            // Paths are joined with "#", so saving a.jpg and then b.jpg gives "a.jpg#b.jpg".
            Global.PHOTO_PATH = Global.PHOTO_PATH +"#"+path;
        }
        photoNum++;
        if (photoNum>=Global.MAX_PHOTO_NUM){
            mV.release();
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> mV.finishActivity());
        }else {
            mV.setPreviewMode();
        }
    }
}
