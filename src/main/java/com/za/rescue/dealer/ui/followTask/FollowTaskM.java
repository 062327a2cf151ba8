/*
 * Performs the follow-task network calls. Each method wraps its request object through
 * RequestFactory.getParam and sends it with the default RsaApi service. The work is scheduled on
 * the io scheduler, and results are delivered on the Android main thread. Nothing is sent until a
 * subscriber attaches, which FollowTaskP does.
 */
package com.za.rescue.dealer.ui.followTask;

import android.content.Context;

import com.za.rescue.dealer.base.BaseM;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.followTask.bean.SwitchTaskRequest;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderListRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FollowTaskM extends BaseM implements FollowTaskC.M {

    /**
     * Keeps the context in BaseM's mContext, which each call uses to get the API service.
     */
    public FollowTaskM(Context context) {
        mContext = context;
    }

    @Override
    public Observable<BaseResponse<List<OrderInfoBean>>> queryOrderInfoList(OrderListRequest request) {
        // queryOrderList receives the whole OrderListRequest, which holds only a vehicle id when
        // sent from FollowTaskP.
        return RsaApi.getDefaultService(mContext)
                .queryOrderList(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<String>> switchTask(SwitchTaskRequest request) {
        // The request carries the current task id, the next task id and the vehicle id, as filled
        // in by FollowTaskP.
        return RsaApi.getDefaultService(mContext)
                .switchTask(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
