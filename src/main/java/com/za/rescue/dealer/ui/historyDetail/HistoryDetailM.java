/*
 * Fetches the history task list for the detail screen. getTasks turns the request into parameters
 * through RequestFactory and calls getHistory on the service from RsaApi. It returns an Observable
 * that runs the network work on RxJava's io scheduler and delivers results on the Android main
 * thread, so subscribers can update views directly.
 */
package com.za.rescue.dealer.ui.historyDetail;

import android.content.Context;

import com.za.rescue.dealer.base.BaseM;
import com.za.rescue.dealer.net.BaseRequest;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HistoryDetailM extends BaseM implements HistoryDetailC.M{
    public HistoryDetailM(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Observable<BaseResponse<List<HistoryTasksBean.HistoryTaskBean>>> getTasks(BaseRequest request) {
        return RsaApi.getDefaultService(mContext)
                .getHistory(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
