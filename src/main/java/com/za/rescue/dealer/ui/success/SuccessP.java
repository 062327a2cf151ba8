/*
 * Presenter for the success screen. init builds the finished task's label, then wipes the task
 * globals, cached photos, the saved traceId, the stored traces and ORDER_INFO, and saves the login
 * record again with vehicle state 0. queryOrderInfoList keeps the fetched orders in a field and
 * hands them to the view. switchTask later searches that same field for the chosen task, makes it
 * the current order and routes to its page.
 */
package com.za.rescue.dealer.ui.success;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.ui.followTask.bean.SwitchTaskRequest;
import com.za.rescue.dealer.ui.login.LoginInfo;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderListRequest;
import com.za.rescue.dealer.utils.SPKit;

import java.util.List;

public class SuccessP extends BaseP implements SuccessC.P {
    private SuccessC.V mView;
    private SuccessC.M model;
    private List<OrderInfoBean> list;

    public SuccessP(SuccessC.V view) {
        mView = view;
        this.mContext = mView.getContext();
        model = new SuccessM(mContext);
    }

    @Override
    public void init() {
        if (Global.ORDER_INFO != null) {
            // A null brand or plate becomes an empty string, e.g. brand null and plate ABC give "
            // ABC 任务已完成". The label must be built here, before ORDER_INFO is set to null further
            // down.
            mView.setLabel((Global.ORDER_INFO.getCarBrand() == null ? "" : Global.ORDER_INFO.getCarBrand()) + " " +
                    (Global.ORDER_INFO.getCarNo() == null ? "" : Global.ORDER_INFO.getCarNo()) + " 任务已完成");
        }
        Global.DISTANCE_A = 0;
        Global.DISTANCE_B = 0;
        Global.CAN_RECORD = false;
        Global.ROUTINE_ID = 1;
        Global.CURRENT_TASK_ORDER_ID = "";
        Global.ORDER_INFO = null;
        Global.CACHE_PHOTOS.clear();
        SPKit.saveString(mContext, "traceId", "");
        Global.TRACK_ID = 0L;
        DbManager.getInstance(mContext).clearTraces();
        // init expects a stored login record, since the result is used without a null check.
        LoginInfo loginInfo = queryLogin();
        loginInfo.setVehicleState(0);
        // The stored record is deleted and the modified one is saved in its place.
        DbManager.getInstance(mContext).deleteLoginInfo();
        DbManager.getInstance(mContext).saveLoginInfo(loginInfo);
    }

    @Override
    public LoginInfo queryLogin() {
        return DbManager.getInstance(mContext).queryLoginInfo();
    }

    @Override
    public void queryOrderInfoList(Integer vehicleId) {
        OrderListRequest request = new OrderListRequest();
        request.vehicleId = vehicleId;
        model.queryOrderInfoList(request).subscribe(new BaseObserver<List<OrderInfoBean>>(mContext) {
            @Override
            public void doSuccess(List<OrderInfoBean> orderInfoBeanList) {
                // A null body is passed on as null and leaves the earlier list field unchanged.
                if (orderInfoBeanList != null) {
                    list = orderInfoBeanList;
                    mView.setOrderList(list);
                } else {
                    mView.setOrderList(null);
                }
            }

            @Override
            public void doFailure(int errorCode, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                // Any error code other than 999 clears follow tasks through the model. For 999 the
                // view gets null, and it then only clears the user info.
                if (999 != errorCode) {
                    model.clearFollowTasks();
                } else {
                    mView.setOrderList(null);
                }
            }
        });
    }

    @Override
    public void switchTask(Integer taskId) {
        SwitchTaskRequest request = new SwitchTaskRequest();
        // currentTaskId is set only while an order is still held. Because init sets ORDER_INFO to
        // null, it is not assigned here after init has run.
        if (Global.ORDER_INFO != null) {
            request.currentTaskId = Global.ORDER_INFO.taskId;
        }
        request.nextTaskId = taskId;
        request.vehicleId = Global.VEHICLE_INFO.vehicleId;
        model.switchTask(request).subscribe(new BaseObserver<String>(mContext) {
            @Override
            public void doSuccess(String s) {
                // Uses the list stored by queryOrderInfoList, so that query must have succeeded
                // first.
                for (OrderInfoBean orderInfoBean : list) {
                    // Ids are compared with Integer equals. On a match, the order's
                    // comma-separated flow becomes STATUS_FLOW, e.g. "a,b" gives [a, b], and the
                    // route for its task state opens before the view finishes.
                    if (taskId.equals(orderInfoBean.taskId)) {
                        Global.ORDER_INFO = orderInfoBean;
                        Log.e("orderInfo", JSON.toJSONString(Global.ORDER_INFO));
                        Global.STATUS_FLOW = orderInfoBean.getFlow().split(",");
                        mView.navigate(Global.GET_ROUTER(Global.ORDER_INFO.getTaskState()));
                        mView.finishView();
                    }
                }
            }

            @Override
            public void doFailure(int errorCode, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                // Non-999 errors clear follow tasks, while 999 only shows the toast.
                if (999 != errorCode) {
                    model.clearFollowTasks();
                }
            }
        });
    }
}
