/*
 * Sends the photo upload for the task photo screen through the default RsaApi service.
 */
package com.za.rescue.dealer.ui.taskPhoto;

import android.content.Context;

import com.za.rescue.dealer.base.BaseM;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.taskPhoto.bean.UploadPhotoBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class TaskPhotoM extends BaseM implements TaskPhotoC.M {

    public TaskPhotoM(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BaseResponse<UploadPhotoBean>> uploadPhoto(List<MultipartBody.Part> parts) {
        // subscribeOn runs the request on the IO scheduler and observeOn delivers results on the
        // Android main thread, so subscribers may update views directly.
        return RsaApi.getDefaultService(mContext)
                .addPhoto(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
