/*
 * Fetches the history task list for the presenter. getTasks turns the request into parameters via
 * RequestFactory and calls getHistory on the default RsaApi service. The call runs on the IO
 * scheduler, and results arrive on the Android main thread, so observers can update views
 * directly.
 */
package com.za.rescue.dealer.ui.historyTasks;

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

public class HistoryTasksM extends BaseM implements HistoryTasksC.M {
    public HistoryTasksM(Context mContext) {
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
