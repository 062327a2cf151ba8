/*
 * Provides the standby screen's data layer. Each method takes a request bean, converts it through
 * the shared RequestFactory singleton, and passes it to the matching endpoint of the service that
 * RsaApi returns for the stored context. The method then returns that endpoint's Observable with
 * only its threading changed. Every call runs its work on the RxJava IO scheduler and delivers
 * results on the Android main thread, so subscribers can update views directly in their callbacks.
 * The only state is the context.
 */
package com.za.rescue.dealer.ui.standby;

import android.content.Context;

import com.za.rescue.dealer.base.BaseM;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.followTask.bean.SwitchTaskRequest;
import com.za.rescue.dealer.ui.standby.bean.AddOilRequest;
import com.za.rescue.dealer.ui.standby.bean.AddOilRequestOld;
import com.za.rescue.dealer.ui.standby.bean.EnterMileageBean;
import com.za.rescue.dealer.ui.standby.bean.ExitVehicleInfoRequest;
import com.za.rescue.dealer.ui.standby.bean.GetEnterMileageRequest;
import com.za.rescue.dealer.ui.standby.bean.GetVehicleServiceRequest;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoVO;
import com.za.rescue.dealer.ui.standby.bean.OrderDetailRequest;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderListRequest;
import com.za.rescue.dealer.ui.standby.bean.UpdateVehicleStateRequest;
import com.za.rescue.dealer.ui.standby.bean.UploadGpsRequest;
import com.za.rescue.dealer.ui.standby.bean.UploadTidRequest;
import com.za.rescue.dealer.ui.standby.bean.VehicleExitInfoResponse;
import com.za.rescue.dealer.ui.standby.bean.VehicleExitRequest;
import com.za.rescue.dealer.ui.standby.bean.VehicleExitRequestOld;
import com.za.rescue.dealer.ui.standby.bean.VehicleServiceList;
import com.za.rescue.dealer.ui.vehicleSelection.bean.RoutineServiceRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description:  Model层
 */
public class StandbyM extends BaseM implements StandbyC.M {

    /**
     * The context goes into the mContext field inherited from BaseM, which every request method
     * passes to RsaApi.getDefaultService, so it has to be set here before any call.
     */
    public StandbyM(Context context) {
        this.mContext = context;
    }

    //获取车辆服务
    @Override
    public Observable<BaseResponse<VehicleServiceList>> getVehicleService(GetVehicleServiceRequest request) {
        // subscribeOn(Schedulers.io()) moves the request off the subscribing thread, and
        // observeOn(AndroidSchedulers.mainThread()) hands the response back to the UI thread;
        // without the latter, a subscriber touching views would run off the main thread.
        return RsaApi.getDefaultService(mContext).getVehicleService(RequestFactory.getInstance().getParams(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //保存加油信息(新)
    @Override
    public Observable<BaseResponse<String>> saveOil(AddOilRequest request) {
        // The two saveOil overloads are chosen at compile time by the bean type, yet both reach
        // the same saveOil endpoint after getParam, so the caller picks the request format only by
        // which bean it builds.
        return RsaApi.getDefaultService(mContext).saveOil(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //保存加油信息(旧)
    @Override
    public Observable<BaseResponse<String>> saveOil(AddOilRequestOld request) {
        return RsaApi.getDefaultService(mContext).saveOil(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //查询车辆出场信息
    @Override
    public Observable<BaseResponse<VehicleExitInfoResponse>> queryVehicleExitInfo(ExitVehicleInfoRequest request) {
        // Converted with getParams rather than getParam, like getVehicleService and
        // queryOrderInfoDetail; the conversion used is fixed per method, so keep it when changing
        // the request.
        return RsaApi.getDefaultService(mContext).vehicleLogoutInfo(RequestFactory.getInstance().getParams(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //更新车辆状态
    @Override
    public Observable<BaseResponse<String>> updateVehicleState(UpdateVehicleStateRequest request) {
        return RsaApi.getDefaultService(mContext).updateVehicleState(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //上传gps
    @Override
    public Observable<BaseResponse<String>> uploadGps(UploadGpsRequest request) {
        // Nothing is cached here: each call makes a fresh service lookup and a new RequestFactory
        // conversion, so repeated GPS reports each produce their own Observable.
        return RsaApi.getDefaultService(mContext).uploadGps(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //车辆出场(新)
    @Override
    public Observable<BaseResponse<String>> vehicleLoginout(VehicleExitRequest request) {
        // Both vehicleLoginout overloads post to the single vehicleLogout endpoint; only the bean
        // passed in differs, as with the saveOil pair.
        return RsaApi.getDefaultService(mContext).vehicleLogout(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //车辆出场(旧)
    @Override
    public Observable<BaseResponse<String>> vehicleLoginout(VehicleExitRequestOld request) {
        return RsaApi.getDefaultService(mContext).vehicleLogout(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //获取当前派服务单
    @Override
    public Observable<BaseResponse<List<OrderInfoBean>>> queryOrderInfoList(OrderListRequest request) {
        // The list arrives wrapped in BaseResponse on the main thread, and the subscriber unpacks
        // it there.
        return RsaApi.getDefaultService(mContext).queryOrderList(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //获取当前服务单详情
    @Override
    public Observable<BaseResponse<OrderCurrentInfoVO>> queryOrderInfoDetail(OrderDetailRequest request) {
        // Another getParams conversion; the result is a single OrderCurrentInfoVO rather than the
        // list returned by queryOrderInfoList.
        return RsaApi.getDefaultService(mContext).queryOrderDetail(RequestFactory.getInstance().getParams(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //常规作业
    @Override
    public Observable<BaseResponse<String>> routineService(RoutineServiceRequest request) {
        // Takes its request bean from the vehicle selection package, but it follows the same
        // getParam-to-main-thread pipeline as the other write calls.
        return RsaApi.getDefaultService(mContext).routineService(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //切换服务单
    @Override
    public Observable<BaseResponse<String>> switchTask(SwitchTaskRequest request) {
        // Takes a SwitchTaskRequest from the follow task package and returns the endpoint's String
        // payload inside BaseResponse.
        return RsaApi.getDefaultService(mContext).switchTask(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 轨迹服务：上传轨迹服务ID。
     * @param request UploadTidRequest.
     */
    @Override
    public Observable<BaseResponse<String>> uploadAMapTid(UploadTidRequest request) {
        // Uses the same getParam conversion and threading as uploadGps; the ID comes back as a
        // String result for the subscriber to check.
        return RsaApi.getDefaultService(mContext).uploadAMapTid(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取进场里程.
     * @param request GetEnterMileageRequest.
     */
    @Override
    public Observable<BaseResponse<EnterMileageBean>> getEnterMileage(GetEnterMileageRequest request){
        // The EnterMileageBean is delivered on the main thread inside BaseResponse, after getParam
        // conversion like the other single-bean writes.
        return RsaApi.getDefaultService(mContext).getEnterMileage(RequestFactory.getInstance().getParam(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
