/*
 * Model that sends the order-list and task-switch requests through RsaApi's default service.
 * RequestFactory first turns each request object into the parameters the service call takes.
 */
package com.za.rescue.dealer.ui.success;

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

public class SuccessM extends BaseM implements SuccessC.M {
    /**
     * mContext is inherited from BaseM, and both calls hand it to getDefaultService.
     */
    public SuccessM(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BaseResponse<List<OrderInfoBean>>> queryOrderInfoList(OrderListRequest request) {
        // Network work subscribes on the io scheduler and results are observed on the Android main
        // thread, so the presenter's callbacks can update views directly.
        return RsaApi.getDefaultService(mContext)
                .queryOrderList(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<String>> switchTask(SwitchTaskRequest request) {
        return RsaApi.getDefaultService(mContext)
                .switchTask(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
