/*
 * Declares the contract of the standby screen as three nested interfaces. V is what the activity
 * implements and receives callbacks through, P holds the actions the activity asks for (login
 * lookup, logout, refuel, state change, order queries, location and tracking), and M returns
 * RxJava Observable streams of BaseResponse, one method for each server request type. Several M
 * methods come in pairs whose request classes differ only by the Old suffix.
 */
package com.za.rescue.dealer.ui.standby;

import android.os.Bundle;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.ui.followTask.bean.SwitchTaskRequest;
import com.za.rescue.dealer.ui.login.LoginInfo;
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
import com.za.rescue.dealer.ui.vehicleSelection.bean.RoutineIspectionInfo;
import com.za.rescue.dealer.ui.vehicleSelection.bean.RoutineServiceRequest;

import io.reactivex.Observable;

import java.util.List;

public interface StandbyC {
    interface V extends IV {
        /**
         * Receives the vehicle service list, which the activity appends to the services parsed
         * from the login record.
         */
        void showVehicleVervice(VehicleServiceList mList);

        /**
         * A count of 0 means no current task; a positive count with a bean also fills the task
         * details.
         */
        void setOrderNum(int num, OrderInfoBean orderInfoBean);

        void exitDialogShow(String vehicleName, String enterMileage);

        void updateStateText();

        void activityFinish();

        /**
         * Opens the inspection form for the given vehicle id and name.
         */
        void showRoutineIspection(int id,String vehicleName);

        void showNextDialog(OrderInfoBean orderInfoBean);

        void dismissDiaLog();
    }

    interface P extends IP {

        /**
         * Returns the stored login record synchronously; the activity reads vehicle, user and
         * state fields from it right away.
         */
        LoginInfo queryLogin();

        void exitInfoquery();

        void logout();

        /**
         * Starts the mileage lookup whose result feeds V.exitDialogShow before logout.
         */
        void getEnterMileage(String vehicleName);

        /**
         * mileage is an empty string when logout comes from the plain confirmation instead of
         * the mileage dialog.
         */
        void VehicleLoginout(String mileage, String loginLogId, String vehicleId);

        void getVehicleService();

        void saveOil(String vehicleId, String userId, String chargeAge, String oilCubAge, String mileAge, String jobNumber, String userPhone);

        /**
         * Takes the popup index as the new state: 0 for idle, 1 for busy.
         */
        void updateVehicleState(Integer vehicleId, Integer state);

        void startLocationService();

        void endLocationService();

        void queryOrderInfoList(Integer vehicleId);

        void queryNewOrder();

        void RoutineIspectionSubmit(int id, RoutineIspectionInfo ispectionInfo);

        /**
         * Called with a task id and task code from the next-order tip.
         */
        void queryOrderDetail(String OrderId, String orderCode);

        void init(Bundle extras);

        void startKeepLiveService();

        void initAMapTrack();
    }

    /**
     * Every call returns an Observable, so nothing is sent until the stream is subscribed to.
     */
    interface M extends IM {

        Observable<BaseResponse<VehicleExitInfoResponse>> queryVehicleExitInfo(ExitVehicleInfoRequest request);

        Observable<BaseResponse<String>> vehicleLoginout(VehicleExitRequest request);

        /**
         * Overload accepting the older exit request class; the return type is the same.
         */
        Observable<BaseResponse<String>> vehicleLoginout(VehicleExitRequestOld request);

        Observable<BaseResponse<VehicleServiceList>> getVehicleService(GetVehicleServiceRequest request);

        Observable<BaseResponse<String>> saveOil(AddOilRequest request);

        /**
         * Overload accepting the older refuel request class, again returning a string response.
         */
        Observable<BaseResponse<String>> saveOil(AddOilRequestOld request);

        Observable<BaseResponse<String>> updateVehicleState(UpdateVehicleStateRequest request);

        Observable<BaseResponse<List<OrderInfoBean>>> queryOrderInfoList(OrderListRequest request);

        Observable<BaseResponse<EnterMileageBean>> getEnterMileage(GetEnterMileageRequest request);

        Observable<BaseResponse<String>> routineService(RoutineServiceRequest request);

        Observable<BaseResponse<OrderCurrentInfoVO>> queryOrderInfoDetail(OrderDetailRequest request);

        Observable<BaseResponse<String>> uploadGps(UploadGpsRequest request);

        Observable<BaseResponse<String>> uploadAMapTid(UploadTidRequest request);

        Observable<BaseResponse<String>> switchTask(SwitchTaskRequest request);
    }
}
