/*
 * Uploads the destination-photo form. It calls taskUpload on the default RsaApi service for the
 * view's context, runs the request on the io scheduler and delivers results on the Android main
 * thread.
 */
package com.za.rescue.dealer.ui.arriveDestPhoto;

import com.za.rescue.dealer.base.BaseM;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RsaApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class arriveDestPhotoM extends BaseM implements arriveDestPhotoC.M {
    public arriveDestPhotoM(arriveDestPhotoC.V view) {
        mContext = view.getContext();
    }

    @Override
    public Observable<BaseResponse<String>> uploadPhoto(List<MultipartBody.Part> parts) {
        return RsaApi.getDefaultService(mContext).taskUpload(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
