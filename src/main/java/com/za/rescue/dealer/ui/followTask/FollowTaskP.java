/*
 * Drives the follow-task screen. queryOrderInfoList fetches the vehicle's tasks, keeps the result
 * in list and hands it to the view. switchTask asks the server to make another task current. On
 * success it finds that task in the kept list, makes it the global current order, stops map
 * tracking, clears cached photos, routes by the task's state and closes the screen. Because
 * switchTask searches the list from a previous query, that query must succeed first. Failures show
 * the server message as a toast.
 */
package com.za.rescue.dealer.ui.followTask;

import android.widget.Toast;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.ui.followTask.bean.SwitchTaskRequest;
import com.za.rescue.dealer.ui.login.LoginInfo;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderListRequest;
import com.za.rescue.dealer.utils.MapTrackClient;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class FollowTaskP extends BaseP implements FollowTaskC.P{

    private FollowTaskC.V view;
    private FollowTaskC.M model;

    /**
     * Filled only by a successful query with a non-null result. switchTask reads it when a switch
     * succeeds.
     */
    private List<OrderInfoBean> list;
    protected Disposable subscription;
    public FollowTaskP(FollowTaskC.V view) {
        this.view = view;
        this.mContext = view.getContext();
        this.model = new FollowTaskM(view.getContext());
    }

    @Override
    public LoginInfo queryLogin() {
        return DbManager.getInstance(mContext).queryLoginInfo();
    }

    @Override
    public void queryOrderInfoList(Integer id) {
        OrderListRequest request = new OrderListRequest();
        request.vehicleId = id;
        this.model.queryOrderInfoList(request)
                .subscribe(new BaseObserver<List<OrderInfoBean>>(mContext) {
                    @Override
                    public void doSuccess(List<OrderInfoBean> orderList) {
                           // A null result still reaches the view, as null, so the view can show
                           // an empty state.
                           if(orderList != null){
                               list =orderList;
                               view.setOrderList(list);
                           }else{
                               view.setOrderList(null);
                           }
                    }

                    @Override
                    public void doFailure(int code, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        // Code 999 only empties the view's list. Any other failure code calls the
                        // model's clearFollowTasks instead.
                        if(999 != code){
                            model.clearFollowTasks();
                        }else{
                            view.setOrderList(null);
                        }
                    }
                });
    }

    @Override
    public void switchTask(Integer taskId) {
        SwitchTaskRequest request = new SwitchTaskRequest();
        // With no current global order, currentTaskId is left unset and only the next task is
        // sent.
        if(Global.ORDER_INFO != null){
            request.currentTaskId = Global.ORDER_INFO.taskId;
        }
        request.nextTaskId = taskId;
        // Requires Global.VEHICLE_INFO to be set before a switch.
        request.vehicleId = Global.VEHICLE_INFO.vehicleId;
        this.model.switchTask(request)
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void doSuccess(String result) {
                        // The match is by task id. Each matching entry navigates and closes the
                        // screen.
                        for(OrderInfoBean infoBean : list){
                            if(taskId.equals(infoBean.taskId)){
                                Global.ORDER_INFO = infoBean;
                                // The flow text is split on commas. For example, "A,B,C" gives the
                                // array {"A","B","C"}.
                                Global.STATUS_FLOW  = infoBean.getFlow().split(",");
                                MapTrackClient.getInstance(mContext).stopTrack();
                                Global.CACHE_PHOTOS.clear();
                                // The route is chosen from the new task's state, through
                                // Global.GET_ROUTER.
                                view.navigate(Global.GET_ROUTER(Global.ORDER_INFO.getTaskState()));
                                view.finishActivity();
                            }
                        }

                    }

                    @Override
                    public void doFailure(int code, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        // A failed switch leaves the global order unchanged. Only codes other than
                        // 999 call clearFollowTasks.
                        if(999 != code){
                            model.clearFollowTasks();
                        }
                    }
                });
    }
}
