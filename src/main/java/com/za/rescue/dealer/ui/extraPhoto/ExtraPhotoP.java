/*
 * Holds the photo paths for the supplementary photo screen and uploads them with the current
 * order's ids. Every add or delete changes the list and then calls the view's setData, which
 * copies it back. upload sends a JSON part built from ExtraPhotoRequest plus one image part per
 * file that still exists, runs the request off the main thread, and closes the screen on success.
 */
package com.za.rescue.dealer.ui.extraPhoto;

import android.net.Uri;
import android.widget.Toast;

import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.extraPhoto.bean.ExtraPhotoM;
import com.za.rescue.dealer.ui.extraPhoto.bean.ExtraPhotoRequest;
import com.za.rescue.dealer.utils.FileKit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExtraPhotoP extends BaseP implements ExtraPhotoC.P {

    ExtraPhotoC.V mV;
    ExtraPhotoM model;
    /**
     * Source of truth for the photos; getPhotoPaths returns this list itself, not a copy.
     */
    List<String> paths = new ArrayList<>();

    public ExtraPhotoP(ExtraPhotoC.V view) {
        this.mV = view;
        mContext = view.getContext();
        model = new ExtraPhotoM(mContext);
    }

    @Override
    public List<String> getPhotoPaths() {
        return paths;
    }

    @Override
    public void addPhoto(String photoPath) {
        paths.add(photoPath);
        mV.setData();
    }

    @Override
    public void deletePhoto(int position) {
        // position comes from the pager's current item, and remove(int) drops the entry at that
        // index.
        paths.remove(position);
        mV.setData();
    }

    @Override
    public void upload(String remark) {
        // Nothing is sent for an empty list; the user is prompted to take a photo first.
        if (paths.size() == 0) {
            Toast.makeText(mContext, "请先拍摄照片", Toast.LENGTH_SHORT).show();
            return;
        }
        ExtraPhotoRequest request = new ExtraPhotoRequest();
        request.orderId = model.getCurrentOrder().orderId;
        request.taskOrderId = model.getCurrentOrder().taskOrderId;
        request.remark = remark;

        Map<String, RequestBody> bodyMap = new HashMap<>();
        // Paths whose file no longer exists are skipped, but i still advances, so with three paths
        // and the second missing, the parts are named 补充照片-0 and 补充照片-2.
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            if (file.exists()) {
                // The key carries the filename into the part's Content-Disposition header; the
                // file goes through FileKit.checkFile before being sent as image/png.
                bodyMap.put(Uri.encode("补充照片-" + i) + "\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), FileKit.checkFile(mContext, file, FileKit.DEFAULT_LENGTH)));
            }
        }

        // The request runs on the io scheduler and results return on the main thread, where the
        // callbacks close the loading dialog and show toasts.
        mV.showSimpleLoading("正在提交");
        RsaApi.getDefaultService(mContext).extraImagesUpload(RequestBody.create(MediaType.parse("application/json"),
                RequestFactory.getInstance().getParams(request)), bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(mV.getContext()) {
                    @Override
                    public void doSuccess(String s) {
                        mV.endSimpleLoading();
                        Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
                        mV.finishActivity();
                    }

                    // On failure the screen stays open with its photos, so the user can tap
                    // confirm again.
                    @Override
                    public void doFailure(int code, String msg) {
                        mV.endSimpleLoading();
                        Toast.makeText(mV.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
