/*
 * Implements the screen's model by calling the default RsaApi service for each request. Each call
 * subscribes upstream on the io scheduler and delivers results on the Android main thread.
 */
package com.za.rescue.dealer.ui.orderConfirm;

import com.za.rescue.dealer.base.BaseM;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.orderConfirm.bean.GetTraceDistanceRequest;
import com.za.rescue.dealer.ui.orderConfirm.bean.TraceDistanceBean;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoVO;
import com.za.rescue.dealer.ui.standby.bean.OrderDetailRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class OrderConfirmM extends BaseM implements OrderConfirmC.M {
    /**
     * Keeps only the view's context, which each call uses to obtain the service; the view itself
     * is not stored.
     */
    public OrderConfirmM(OrderConfirmC.V view) {
        mContext = view.getContext();
    }

    @Override
    public Observable<BaseResponse<String>> paymentUpload(List<MultipartBody.Part> body) {
        // The parts are passed unchanged to taskUpload, with no extra request wrapping.
        return RsaApi.getDefaultService(mContext)
                .taskUpload(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<OrderCurrentInfoVO>> queryOrderInfoDetail(OrderDetailRequest headBean) {
        // The request bean is turned into parameters by getParams. getTraceDistance below uses
        // getParam, a different RequestFactory method.
        return RsaApi.getDefaultService(mContext)
                .queryOrderDetail(RequestFactory.getInstance().getParams(headBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<TraceDistanceBean>> getTraceDistance(GetTraceDistanceRequest request) {
        return RsaApi.getDefaultService(mContext)
            .getTraceDistance(RequestFactory.getInstance().getParam(request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }
}
