/*
 * Supplies the network calls for the vehicle check screen. Each call gets the default RsaApi
 * service from the context taken when the model was built. Each runs on the io scheduler and
 * delivers results on the Android main thread, so subscribers can update views directly.
 */
package com.za.rescue.dealer.ui.checkVehicle;

import com.za.rescue.dealer.base.BaseM;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.checkVehicle.bean.FaultTypeInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class CheckVehicleM extends BaseM implements CheckVehicleC.M {

    /**
     * The context is read from the view when the model is built, so the view must already be able
     * to return one at that point.
     */
    public CheckVehicleM(CheckVehicleC.V view) {
        mContext = view.getContext();
    }

    @Override
    public Observable<BaseResponse<String>> verifyVehicle(List<MultipartBody.Part> params) {
        return RsaApi.getDefaultService(mContext)
                .taskUpload(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<BaseResponse<FaultTypeInfo>> getFaultInfo() {
        return RsaApi.getDefaultService(mContext)
                .getFaultInfo("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
