/*
 * Map-screen model that reshuffles task lists through storage helpers inherited from BaseM and
 * wraps three RsaApi calls. Each network call subscribes on the io scheduler and delivers results
 * on the Android main thread, so callers can update views directly in their observers.
 */
package com.za.rescue.dealer.ui.map;

import android.content.Context;

import com.za.rescue.dealer.base.BaseM;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoVO;
import com.za.rescue.dealer.ui.standby.bean.OrderDetailRequest;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.UpdateVehicleStateRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class MapM extends BaseM implements MapC.M {


    public MapM(Context context) {
        mContext = context;
    }

    /**
     * Takes the task one past currentDrawIndex from the full list, removes it, and stores the rest
     * as the follow tasks. For example, index 0 drops the task at position 1, and an index whose
     * successor is past the list's end throws IndexOutOfBoundsException.
     */
    @Override
    public void switchCurrentOrder(int currentDrawIndex) {
        List<OrderInfoBean> allTasks = getAllTasks();

        OrderInfoBean orderInfoBean = allTasks.get(currentDrawIndex+1);

        // Removes by object, so the first element that equals the fetched bean goes, not
        // necessarily the one at that position.
        allTasks.remove(orderInfoBean);

        // Clears the follow tasks before writing the reduced list back.
        clearFollowTasks();
        insertOrUpadateFollowTasks(allTasks);
    }

    @Override
    public String getFollowTaskId(int currentDrawIndex) {
        List<OrderInfoBean> followTasks = getFollowTasks();

        // Indexes the follow list with currentDrawIndex itself, without the +1 used in
        // switchCurrentOrder.
        OrderInfoBean bean = followTasks.get(currentDrawIndex);

        return bean.taskId + "";
    }

    @Override
    public Observable<BaseResponse<OrderCurrentInfoVO>> queryOrderInfoDetail(OrderDetailRequest request) {
        return RsaApi.getDefaultService(mContext)
                .queryOrderDetail(RequestFactory.getInstance().getParams(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<String>> updateVehicleState(UpdateVehicleStateRequest request) {
        return RsaApi.getDefaultService(mContext)
                .updateVehicleState(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseResponse<String>> taskUpload(List<MultipartBody.Part> request) {
        return RsaApi.getDefaultService(mContext)
                .taskUpload(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
