/*
 * Model for the on-site work step, whose single call sends multipart parts through the default
 * RsaApi service.
 */
package com.za.rescue.dealer.ui.inoperation;

import android.content.Context;

import com.za.rescue.dealer.base.BaseM;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RsaApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class InOperationM extends BaseM implements InOperationC.M {
    private Context context;

    /**
     * Takes the context from the view and stores it both here and in BaseM's mContext, which
     * taskUpload uses.
     */
    public InOperationM(InOperationC.V view) {
        this.context = view.getContext();
        mContext = context;
    }

    /**
     * The request is subscribed on RxJava's IO scheduler, keeping network work off the main
     * thread.
     */
    @Override
    public Observable<BaseResponse<String>> taskUpload(List<MultipartBody.Part> params) {
        // Results arrive on the main thread so subscribers can update views.
        return RsaApi.getDefaultService(mContext).taskUpload(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
