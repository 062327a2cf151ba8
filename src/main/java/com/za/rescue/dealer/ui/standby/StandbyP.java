/*
 * Presenter for the standby screen shown while a vehicle is signed in: it switches the vehicle's
 * state, runs location tracking with a one-minute keep-alive alarm, signs the vehicle out, submits
 * fuel and inspection records, and loads the vehicle's orders to decide which task page to open.
 * Each network action builds a request, subscribes to the matching StandbyM call through a
 * BaseObserver, and on success updates the view, static fields on Global and the login record kept
 * by DbManager. Global (VEHICLE_INFO, ORDER_INFO, STATUS_FLOW, USER_INFO) is shared state read and
 * written across these methods. Several methods dereference Global.VEHICLE_INFO, so they rely on
 * it being set before they run.
 */
package com.za.rescue.dealer.ui.standby;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.ui.followTask.FollowTaskAdapter;
import com.za.rescue.dealer.ui.followTask.bean.SwitchTaskRequest;
import com.za.rescue.dealer.ui.login.LoginActivity;
import com.za.rescue.dealer.ui.login.LoginInfo;
import com.za.rescue.dealer.ui.login.bean.UserBean;
import com.za.rescue.dealer.ui.standby.bean.AddOilRequest;
import com.za.rescue.dealer.ui.standby.bean.AddOilRequestOld;
import com.za.rescue.dealer.ui.standby.bean.EnterMileageBean;
import com.za.rescue.dealer.ui.standby.bean.ExitVehicleInfoRequest;
import com.za.rescue.dealer.ui.standby.bean.FlowSequenceBean;
import com.za.rescue.dealer.ui.standby.bean.NewTaskInfo;
import com.za.rescue.dealer.ui.standby.bean.GetEnterMileageRequest;
import com.za.rescue.dealer.ui.standby.bean.GetVehicleServiceRequest;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoVO;
import com.za.rescue.dealer.ui.standby.bean.OrderDetailRequest;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderListRequest;
import com.za.rescue.dealer.ui.standby.bean.UpdateVehicleStateRequest;
import com.za.rescue.dealer.ui.standby.bean.UploadTidRequest;
import com.za.rescue.dealer.ui.standby.bean.VehicleExitInfoResponse;
import com.za.rescue.dealer.ui.standby.bean.VehicleExitRequestOld;
import com.za.rescue.dealer.ui.standby.bean.VehicleServiceList;
import com.za.rescue.dealer.ui.vehicleSelection.bean.RoutineIspectionInfo;
import com.za.rescue.dealer.ui.vehicleSelection.bean.RoutineServiceRequest;
import com.za.rescue.dealer.service.GPSService;
import com.za.rescue.dealer.service.LocationAlarmReceiver;
import com.za.rescue.dealer.utils.LBSManager;
import com.za.rescue.dealer.utils.MapTrackClient;
import com.za.rescue.dealer.view.FollowTaskDialog;

import java.util.ArrayList;
import java.util.List;

public class StandbyP extends BaseP implements StandbyC.P {

    /**
     * One minute in milliseconds, used both as the delay before the first keep-alive alarm and as
     * the period between later ones.
     */
    private static final long KEEP_LIVE_INTERVAL = 60 * 1000;

    /**
     * Receives every UI callback and supplies the Context used for toasts and observers.
     */
    private StandbyC.V view;
    /**
     * Performs the network requests and the local order, flow and offline-data storage.
     */
    private StandbyM model;

    /**
     * mContext, inherited from BaseP, and the model both take the view's context, so services,
     * alarms and the database all use the same Context.
     */
    public StandbyP(StandbyC.V view) {
        this.view = view;
        this.mContext = view.getContext();
        model = new StandbyM(view.getContext());
    }

    @Override
    public void init(Bundle bundle) {
        // The bundle is null when the screen opens without extras; a true "giveup" flag wipes the
        // current order, follow tasks, distance counters, recording flag, routine id, task order
        // id and stored traces before anything else runs.
        if (bundle!=null){
            boolean giveup = bundle.getBoolean("giveup");
            if (giveup){
                model.clearCurrentOrder();
                model.clearFollowTasks();
                Global.DISTANCE_A = 0;
                Global.DISTANCE_B = 0;
                Global.CAN_RECORD = false;
                Global.ROUTINE_ID = 1;
                Global.CURRENT_TASK_ORDER_ID = "";
                DbManager.getInstance(mContext).clearTraces();
            }
        }
        // The alias is the vehicle id, prefixed with Global.JPUSH_PREFIX only when ENVIRONMENT is
        // 1; for example vehicle 42 becomes "42" in any other environment. The same sequence value
        // 5 is passed to deleteAlias when the vehicle signs out.
        if (Global.VEHICLE_INFO != null) {
            JPushInterface.setAlias(mContext, 5, Global.ENVIRONMENT == 1 ? Global.JPUSH_PREFIX + Global.VEHICLE_INFO.vehicleId : "" + Global.VEHICLE_INFO.vehicleId);
        } else {
            Toast.makeText(mContext, "绑定极光失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Needs Global.VEHICLE_INFO to be set; on failure the message is only logged, so the service
     * list on screen stays as it was.
     */
    @Override
    public void getVehicleService() {
        GetVehicleServiceRequest getVehicleServiceRequest = new GetVehicleServiceRequest();
        getVehicleServiceRequest.vehicleId = Global.VEHICLE_INFO.vehicleId;
        model.getVehicleService(getVehicleServiceRequest).subscribe(new BaseObserver<VehicleServiceList>(view.getContext()) {
            @Override
            public void doSuccess(VehicleServiceList serviceList) {
                view.showVehicleVervice(serviceList);
            }

            @Override
            public void doFailure(int code, String msg) {
                Log.e("StandbyP", msg);
            }
        });
    }

    @Override
    public void updateVehicleState(Integer vehicleId, Integer state) {
        UpdateVehicleStateRequest request = new UpdateVehicleStateRequest();
        request.vehicleId = vehicleId;
        request.status = state + 1;
        view.showSimpleLoading("正在切换");
        model.updateVehicleState(request).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void doSuccess(String str) {
                view.endSimpleLoading();
                Toast.makeText(view.getContext(), "切换成功", Toast.LENGTH_SHORT).show();
                view.updateStateText();
                // The stored login record is read, given the new state, and written back after the
                // old row is deleted, so every other stored field carries over unchanged.
                LoginInfo oldLoginInfo = queryLogin();
                oldLoginInfo.setVehicleState(state);
                DbManager.getInstance(mContext).deleteLoginInfo();
                DbManager.getInstance(mContext).saveLoginInfo(oldLoginInfo);
            }

            @Override
            public void doFailure(int code, String msg) {
                view.endSimpleLoading();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts the LBSManager location run first, then the GPSService and its repeating alarm, so
     * both tracking paths are active together.
     */
    @Override
    public void startLocationService() {
        LBSManager.getInstance().init(mContext).startRun();
        startKeepLiveService();
    }

    /**
     * Stops both halves started by startLocationService and startKeepLiveService; the alarm cancel
     * works because keepLiveAlarm rebuilds an equal PendingIntent (same request code and target),
     * which AlarmManager matches against the one it registered.
     */
    @Override
    public void endLocationService() {
        LBSManager.getInstance().cancel();
        mContext.stopService(new Intent(mContext, GPSService.class));
        ((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).cancel(keepLiveAlarm());
    }

    /**
     * Clears the in-memory user and vehicle, then starts login with NEW_TASK and CLEAR_TASK, so
     * the login screen becomes the only activity in the task and Back cannot return here.
     */
    @Override
    public void logout() {
        Global.USER_INFO = new UserBean();
        Global.VEHICLE_INFO = null;
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void startKeepLiveService() {
        // The service is started immediately; the alarm only fires after the first minute, counted
        // on the elapsed-realtime clock that keeps running during sleep and wakes the device.
        mContext.startService(new Intent(mContext, GPSService.class));
        // The alarm's broadcast brings GPSService back if it was stopped.
        ((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + KEEP_LIVE_INTERVAL, KEEP_LIVE_INTERVAL, keepLiveAlarm());
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means every call describes the same PendingIntent,
     * so a repeated setRepeating replaces the earlier alarm instead of adding a second one, and
     * cancel finds it.
     */
    private PendingIntent keepLiveAlarm() {
        return PendingIntent.getBroadcast(mContext, 0, new Intent(mContext, LocationAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void VehicleLoginout(String mileage, String loginLogId, String vehicleId) {
        VehicleExitRequestOld vehicleExitRequestOld = new VehicleExitRequestOld();
        if (Global.SUPPLIER_VERIFY == 1) {
            vehicleExitRequestOld.exitMileage = Integer.parseInt(mileage);
        }
        vehicleExitRequestOld.loginLogId = Integer.parseInt(loginLogId);
        vehicleExitRequestOld.vehicleId = Integer.parseInt(vehicleId);
        view.showSimpleLoading("正在提交");
        model.vehicleLoginout(vehicleExitRequestOld).subscribe(new BaseObserver<String>(view.getContext()) {

            @Override
            public void doSuccess(String str) {
                // Dropping the vehicle first means any later code reading Global.VEHICLE_INFO sees
                // that no vehicle is signed in.
                Global.VEHICLE_INFO = null;
                view.endSimpleLoading();
                //退车成功后，清空登陆信息，只保留车场，账号，密码
                LoginInfo oldLoginInfo = queryLogin();
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setSupplierId(oldLoginInfo.getSupplierId());
                loginInfo.setJobNumber(oldLoginInfo.getJobNumber());
                loginInfo.setPassword(oldLoginInfo.getPassword());
                DbManager.getInstance(mContext).deleteLoginInfo();
                DbManager.getInstance(mContext).saveLoginInfo(loginInfo);
                //退车成功后，取消绑定极光，清空离线订单数据
                JPushInterface.deleteAlias(mContext, 5);
                model.deleteAllOffLineState();
                // Tracking and the keep-alive alarm are stopped before navigating away, so the
                // alarm does not restart GPSService after sign-out; the login page is opened
                // before this activity finishes.
                endLocationService();
                view.navigate("/page/login");
                view.activityFinish();
            }

            @Override
            public void doFailure(int code, String msg) {
                view.endSimpleLoading();
                Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void exitInfoquery() {
        ExitVehicleInfoRequest request = new ExitVehicleInfoRequest();
        request.userId = Global.USER_INFO.userId;
        request.vehicleId = Global.VEHICLE_INFO.vehicleId;

        model.queryVehicleExitInfo(request).subscribe(new BaseObserver<VehicleExitInfoResponse>(view.getContext()) {
            @Override
            public void doSuccess(VehicleExitInfoResponse vehicleExitInfoResponse) {
                JPushInterface.deleteAlias(mContext, 5);
                view.dismissDiaLog();
            }

            @Override
            public void doFailure(int code, String msg) {
                Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void saveOil(String vehicleId, String userId, String oilFee, String oilMass, String oilMilage, String jobNum, String phone) {
        // SYS_VERSION 1 sends AddOilRequest with an optional user id; any other value sends
        // AddOilRequestOld carrying job number and phone instead of a user id. Fee and mileage
        // must be whole numbers while litres may be decimal: "300", "45.5", "12000" parse, but a
        // fee of "12.5" throws NumberFormatException.
        if (Global.SYS_VERSION == 1) {
            AddOilRequest request = new AddOilRequest();
            request.vehicleId = Integer.parseInt(vehicleId);
            request.fee = Integer.parseInt(oilFee);
            request.liter = Double.parseDouble(oilMass);
            request.mileage = Integer.parseInt(oilMilage);
            // A null userId leaves the request's user id unset instead of throwing from parseInt.
            if (userId != null) {
                request.userId = Integer.parseInt(userId);
            }
            view.showSimpleLoading("正在提交");
            model.saveOil(request).subscribe(new BaseObserver<String>(view.getContext()) {
                @Override
                public void doSuccess(String str) {
                    view.endSimpleLoading();
                    view.dismissDiaLog();
                    Toast.makeText(view.getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void doFailure(int code, String msg) {
                    view.endSimpleLoading();
                    Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Both branches share the same loading, success and failure handling; only the request
            // type and its fields differ.
            AddOilRequestOld addOilRequestOld = new AddOilRequestOld();
            addOilRequestOld.vehicleId = Integer.parseInt(vehicleId);
            addOilRequestOld.fee = Integer.parseInt(oilFee);
            addOilRequestOld.liter = Double.parseDouble(oilMass);
            addOilRequestOld.mileage = Integer.parseInt(oilMilage);
            addOilRequestOld.jobNum = jobNum;
            addOilRequestOld.phone = phone;
            view.showSimpleLoading("正在提交");
            model.saveOil(addOilRequestOld).subscribe(new BaseObserver<String>(view.getContext()) {
                @Override
                public void doSuccess(String str) {
                    view.endSimpleLoading();
                    view.dismissDiaLog();
                    Toast.makeText(view.getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void doFailure(int code, String msg) {
                    view.endSimpleLoading();
                    Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    public void RoutineIspectionSubmit(int vehicleId, RoutineIspectionInfo info) {
        RoutineServiceRequest request = new RoutineServiceRequest();
        request.clean = info.getClean();
        request.coolingWater = info.getCoolingWater();
        request.engineOil = info.getEngineOil();
        request.lamplight = info.getLamplight();
        request.tops = info.getTops();
        request.tyre = info.getTyre();
        request.vehicleId = vehicleId;
        view.showSimpleLoading("正在提交");
        model.routineService(request).subscribe(new BaseObserver<String>(view.getContext()) {
            @Override
            public void doSuccess(String e) {
                view.endSimpleLoading();
                view.dismissDiaLog();
                Toast.makeText(view.getContext(), "提交成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void doFailure(int code, String msg) {
                view.endSimpleLoading();
                Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void getEnterMileage(String vehicleName) {
        LoginInfo loginInfo = queryLogin();
        model.getEnterMileage(new GetEnterMileageRequest(loginInfo.getLoginLogId()))
                .subscribe(new BaseObserver<EnterMileageBean>(mContext) {
                    @Override
                    public void doSuccess(EnterMileageBean enterMileageBean) {
                        loginInfo.setEnterMileage(enterMileageBean.enterMileage + "");
                        DbManager.getInstance(mContext).saveLoginInfo(loginInfo);
                        view.exitDialogShow(vehicleName, enterMileageBean.enterMileage + "");
                    }

                    @Override
                    public void doFailure(int code, String msg) {

                    }
                });
    }

    @Override
    public void queryNewOrder() {
        // A pushed order still saved was left unanswered: its map page is opened again, as on the push.
        List<NewTaskInfo> tasks = model.queryNewTasks();
        if (tasks != null && !tasks.isEmpty()) {
            Bundle bundle = new Bundle();
            // Only the newest entry, the last in the list, is opened; with three stored tasks,
            // index 2 is used and the others are not navigated to.
            bundle.putString("order", tasks.get(tasks.size() - 1).msg);
            view.navigateWithBundle("/page/map", bundle);
        }
    }

    @Override
    public void queryOrderInfoList(Integer vehicleId) {
        OrderListRequest request = new OrderListRequest();
        request.vehicleId = vehicleId;
        view.showSimpleLoading("");
        model.queryOrderInfoList(request).subscribe(new BaseObserver<List<OrderInfoBean>>(mContext) {
            @Override
            public void doSuccess(List<OrderInfoBean> orderInfoBeans) {
                view.endSimpleLoading();
                // Resetting ORDER_INFO before the scan makes the null check below mean that no
                // entry is flagged isCurrent.
                Global.ORDER_INFO = null;
                if (orderInfoBeans != null && orderInfoBeans.size() > 0) {
                    for (OrderInfoBean orderInfoBean : orderInfoBeans) {
                        // The first entry flagged isCurrent wins; it becomes the global order, is
                        // stored locally, and its comma-separated flow is split into steps, so
                        // "A,B,C" gives three entries in STATUS_FLOW.
                        if (orderInfoBean.isCurrent) {
                            view.setOrderNum(orderInfoBeans.size(), orderInfoBean);
                            Global.ORDER_INFO = orderInfoBean;
                            model.insertOrder(orderInfoBean);
                            Global.STATUS_FLOW = orderInfoBean.getFlow().split(",");
                            break;
                        }
                    }
                    // Without a current order, tasks whose trimmed taskState is not "ACCEPT" are
                    // collected; taskState must be non-null for the trim.
                    if (Global.ORDER_INFO == null) {
                        List<OrderInfoBean> followOrders = new ArrayList<>();
                        for (OrderInfoBean orderInfoBean : orderInfoBeans) {
                            if (!"ACCEPT".equals(orderInfoBean.taskState.trim())) {
                                followOrders.add(orderInfoBean);
                            }
                        }
                        // If no task qualifies, only the count is shown; otherwise a dialog that
                        // cannot be dismissed by Back or an outside touch makes the user pick one,
                        // and the pick goes to switchTask together with the full list so the
                        // chosen bean can be found there.
                        if (followOrders == null || followOrders.size() == 0) {
                            view.setOrderNum(orderInfoBeans.size(), null);
                        } else {
                            FollowTaskDialog followTaskDialog = new FollowTaskDialog(view.getContext(), followOrders, R.style.CustomDialog);
                            followTaskDialog.show();
                            followTaskDialog.setCanceledOnTouchOutside(false);
                            followTaskDialog.setCancelable(false);
                            followTaskDialog.setOnClickView(new FollowTaskAdapter.onClickView() {
                                @Override
                                public void onClickView(Integer taskId) {
                                    switchTask(taskId, orderInfoBeans);
                                }

                                @Override
                                public void onClickItemView(OrderInfoBean orderInfoBean) {

                                }
                            });
                        }
                    }
                } else {
                    // A null or empty list clears the stored order and all offline data and stops
                    // map tracking, leaving the screen showing zero orders.
                    view.setOrderNum(0, null);
                    Global.ORDER_INFO = null;
                    model.clearOrder();
                    model.clearAllOfflineData();
                    MapTrackClient.getInstance(mContext).stopTrack();
                }
            }

            @Override
            public void doFailure(int code, String msg) {
                Log.e("StandbyP", msg);
                view.endSimpleLoading();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                // Code 999 keeps the existing order and, if one is set, shows a count of one;
                // every other failure code clears follow tasks and the global order and shows
                // zero.
                if (999 != code) {
                    model.clearFollowTasks();
                    Global.ORDER_INFO = null;
                    view.setOrderNum(0, null);
                } else {
                    if (Global.ORDER_INFO != null) {
                        view.setOrderNum(1, Global.ORDER_INFO);
                    }
                }
            }
        });
    }

    @Override
    public LoginInfo queryLogin() {
        return DbManager.getInstance(mContext).queryLoginInfo();
    }

    @Override
    public void initAMapTrack() {
        // The callback is registered before createTerminalId so that the terminal id it delivers
        // is uploaded with the vehicle id. Only exceptions thrown while these two calls run are
        // caught here, for example when Global.VEHICLE_INFO is null.
        try {
            MapTrackClient amapClient = MapTrackClient.getInstance(mContext);
            amapClient.setOnCreateTerminalSuccess((tid) -> {
                Log.e("TID", "tid:" + tid);
                model.uploadAMapTid(new UploadTidRequest(Global.VEHICLE_INFO.vehicleId, tid))
                        .subscribe(new BaseObserver<String>(mContext) {
                            @Override
                            public void doSuccess(String str) {
                                Log.e("TID", "上传tid成功");
                            }

                            @Override
                            public void doFailure(int code, String msg) {
                                Log.e("TID", "上传tid失败");
                            }
                        });
            });
            amapClient.createTerminalId(Global.VEHICLE_INFO.vehicleId + "");
        } catch (Exception e) {
            Log.e("tiderr", e.getMessage());
        }
    }

    /**
     * Asks the server to make taskId the vehicle's next task, then opens that task's page. On
     * success, the bean whose taskId matches becomes the global order: it replaces the stored
     * order, its flow is re-split, cached photos are cleared, and the page is chosen by
     * Global.GET_ROUTER from its task state. If no bean matches, nothing changes.
     */
    public void switchTask(Integer taskId, List<OrderInfoBean> list) {
        SwitchTaskRequest request = new SwitchTaskRequest();
        request.nextTaskId = taskId;
        request.vehicleId = Global.VEHICLE_INFO.vehicleId;
        model.switchTask(request).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void doSuccess(String str) {

                for (OrderInfoBean orderInfoBean : list) {
                    // taskId.equals compares Integer values, so matching works for ids outside the
                    // small cached Integer range as well.
                    if (taskId.equals(orderInfoBean.taskId)) {
                        Global.ORDER_INFO = orderInfoBean;
                        model.clearOrder();
                        model.insertOrder(orderInfoBean);
                        Global.STATUS_FLOW = orderInfoBean.getFlow().split(",");
                        Global.CACHE_PHOTOS.clear();
                        view.navigate(Global.GET_ROUTER(Global.ORDER_INFO.getTaskState()));
                        view.finishActivity();
                    }
                }
            }

            @Override
            public void doFailure(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                // As in queryOrderInfoList, only a code other than 999 clears the stored follow
                // tasks.
                if (999 != code) {
                    model.clearFollowTasks();
                }
            }
        });
    }

    @Override
    public void queryOrderDetail(String orderId, String taskOrderId) {
        OrderDetailRequest request = new OrderDetailRequest();
        request.orderId = orderId;
        request.taskOrderId = taskOrderId;
        model.queryOrderInfoDetail(request).subscribe(new BaseObserver<OrderCurrentInfoVO>(view.getContext()) {
            @Override
            public void doSuccess(OrderCurrentInfoVO orderCurrentInfoVO) {

                model.clearCurrentOrder();
                model.removeFlows();
                model.insertOrUpdateCurrentOrder(orderCurrentInfoVO.orderCurrentInfoVO);
                List<FlowSequenceBean> flowSequenceBeans = orderCurrentInfoVO.orderCurrentInfoVO.flowSequence;
                model.insertOrUpadateFlows(flowSequenceBeans);
                // The step to open is the one whose state id equals this next status; if no step
                // matches, nothing is navigated and this activity stays open.
                Integer nextTaskStatusId = orderCurrentInfoVO.orderCurrentInfoVO.getNextTaskStatusId();
                Log.e("StandbyP", "本地2");
                for (FlowSequenceBean flowSequenceBean : flowSequenceBeans) {
                    // getTaskStateId() is an int, so nextTaskStatusId is unboxed and the values
                    // are compared; the loop stops at the first match, so a repeated state id
                    // navigates only once.
                    if (flowSequenceBean.getTaskStateId() == nextTaskStatusId) {
                        Log.e("StandbyP", "navigate");
                        // The task order id is recorded globally just before leaving, so the next
                        // page can read which task order it is handling.
                        Global.CURRENT_TASK_ORDER_ID=orderCurrentInfoVO.orderCurrentInfoVO.taskOrderId;
                        view.navigate(flowSequenceBean.app);
                        view.finishActivity();
                        break;
                    }
                }
            }

            @Override
            public void doFailure(int code, String msg) {
                Log.e("StandbyP", "e" + msg.toString());
                // On failure the page falls back to the flow step the model has stored locally;
                // unlike the success path, this activity is not finished, and if nothing is stored
                // the user stays here.
                FlowSequenceBean flowSequenceBean = model.currentFlow();
                if (flowSequenceBean != null) {
                    Log.e("StandbyP", "本地3");
                    view.navigate(flowSequenceBean.app);
                }
            }
        });
    }
}
