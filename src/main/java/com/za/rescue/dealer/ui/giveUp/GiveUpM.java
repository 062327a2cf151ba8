/*
 * Model that sends the multipart parts to the service's giveUpTask call. The request runs on the
 * IO scheduler and results arrive on the Android main thread, so subscribers may update views
 * directly.
 */
package com.za.rescue.dealer.ui.giveUp;

import com.za.rescue.dealer.base.BaseM;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RsaApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class GiveUpM extends BaseM implements GiveUpC.M {
    public GiveUpM(GiveUpC.V view) {

        // The view's context is the one later passed to RsaApi.getDefaultService.
        mContext = view.getContext();
    }

    @Override
    public Observable<BaseResponse<String>> giveUpTask(List<MultipartBody.Part> params) {
        return RsaApi.getDefaultService(mContext)
                .giveUpTask(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
