/*
 * Supplies the Me screen's data. Each request is turned into parameters through RequestFactory and
 * sent to the RsaApi service. The returned Observables run on the io scheduler and deliver on the
 * Android main thread, so presenter callbacks can update views directly. Statistics come from
 * three parallel calls zipped into one list, while the tab labels come from a fixed local list.
 */
package com.za.rescue.dealer.ui.me;

import android.content.Context;

import com.za.rescue.dealer.base.BaseM;
import com.za.rescue.dealer.net.BaseRequest;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;
import com.za.rescue.dealer.ui.login.bean.VersionRequest;
import com.za.rescue.dealer.ui.login.bean.VersionUpdateBean;
import com.za.rescue.dealer.ui.me.bean.StatisticsBean;
import com.za.rescue.dealer.ui.me.bean.StatisticsRequest;
import com.za.rescue.dealer.ui.standby.bean.ExitVehicleInfoRequest;
import com.za.rescue.dealer.ui.standby.bean.VehicleExitInfoResponse;
import com.za.rescue.dealer.ui.standby.bean.VehicleExitRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MeM extends BaseM implements MeC.M {

    /**
     * Sets the inherited mContext that every service lookup below uses.
     */
    public MeM(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public Observable<List<StatisticsBean>> getStatistics(StatisticsRequest request) {
        List<StatisticsBean> datas = new ArrayList<>();
        List<Observable<BaseResponse<StatisticsBean>>> apis = new ArrayList<>();
        // fromArray has no scheduler, so this subscribe runs synchronously and puts all three
        // Observables into apis before zip reads indexes 0 to 2. The shared request gets its flag
        // set just before getParams is called for it.
        Observable.fromArray("1", "2", "3")
                .map(s -> {
                    request.flag = s;
                    return RsaApi.getDefaultService(mContext).getStatistics(RequestFactory.getInstance().getParams(request)).
                            subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }).subscribe(baseResponseObservable -> {
            apis.add(baseResponseObservable);
        });
        // zip waits for one response from each call and keeps the flag order. A non-zero code puts
        // null in that slot, so codes 0, 2, 0 give [result1, null, result3]. An error from any
        // call ends the zipped stream with that error.
        return Observable.zip(apis.get(0), apis.get(1), apis.get(2), (bean1, bean2, bean3) -> {
            if (bean1.code == 0) {
                datas.add(bean1.result);
            } else {
                datas.add(null);
            }
            if (bean2.code == 0) {
                datas.add(bean2.result);
            } else {
                datas.add(null);
            }
            if (bean3.code == 0) {
                datas.add(bean3.result);
            } else {
                datas.add(null);
            }
            return datas;
        });
    }

    @Override
    public List<String> getStatisticsTabs() {
        List<String> list = new ArrayList<>();
        list.add("今日");
        list.add("本周");
        list.add("本月");
        return list;
    }


    @Override
    public Observable<BaseResponse<String>> vehicleLoginout(VehicleExitRequest request) {
        return RsaApi.getDefaultService(mContext).vehicleLogout(RequestFactory.getInstance().getParam(request)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<VehicleExitInfoResponse>> queryVehicleExitInfo(ExitVehicleInfoRequest request) {
        return RsaApi.getDefaultService(mContext).vehicleLogoutInfo(RequestFactory.getInstance().getParams(request)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<List<HistoryTasksBean.HistoryTaskBean>>> getTasks(BaseRequest request) {
        return RsaApi.getDefaultService(mContext).getHistory(RequestFactory.getInstance().getParam(request)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<VersionUpdateBean>> getUpdateV(VersionRequest request) {
        return RsaApi.getDefaultService(mContext).getUpdate(RequestFactory.getInstance().getParam(request)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
