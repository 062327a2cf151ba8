/*
 * Loads the history task list and pushes it to the view. loadData shows a loading indicator and
 * chooses the query key from Global.SYS_VERSION: a vehicle id when it equals 2, otherwise a user
 * id. It then subscribes to HistoryTasksM.getTasks, drops tasks without a taskId and hands the
 * rest to the view. Both the success and failure paths close the loading indicator and any swipe
 * spinner. The last good list is kept in mDatas so filterTask can restore it.
 */
package com.za.rescue.dealer.ui.historyTasks;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTaskOldRequest;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksRequest;

import java.util.ArrayList;
import java.util.List;

public class HistoryTasksP extends BaseP implements HistoryTasksC.P{
    private HistoryTasksC.V mV;
    private HistoryTasksM model;

   /**
    * This list is replaced, not mutated, on each successful load, and it is the list filterTask
    * restores.
    */
   private List<HistoryTasksBean.HistoryTaskBean> mDatas = new ArrayList<>();
    private String flag;

    public HistoryTasksP(HistoryTasksC.V mV) {
        this.mV=mV;
        mContext=mV.getContext();
        this.model=new HistoryTasksM(mContext);
    }

    @Override
    public void init(Bundle bundle) {
        flag=bundle.getString("flag");
    }

    @Override
    public void loadData() {
        mV.showSimpleLoading("请稍候...");
        if (Global.SYS_VERSION == 2) {
            // 老版系统，按车辆查询
            model.getTasks(new HistoryTaskOldRequest(Global.VEHICLE_INFO.vehicleId)).subscribe(new BaseObserver<List<HistoryTasksBean.HistoryTaskBean>>(mContext) {
                @Override
                public void doSuccess(List<HistoryTasksBean.HistoryTaskBean> datas) {
                    mV.endSimpleLoading();
                    // A null body keeps the previous mDatas, so the view is refilled with the last
                    // loaded list rather than cleared.
                    if (datas != null) {
                        List<HistoryTasksBean.HistoryTaskBean> taskBeanList = new ArrayList<>();
                        for (HistoryTasksBean.HistoryTaskBean task : datas) {
                            // Entries with a null or empty taskId are dropped. For example, ids
                            // "A1", "" and null leave only the A1 task.
                            if (task.taskId != null && !"".equals(task.taskId)) {
                                taskBeanList.add(task);
                            }
                        }
                        mDatas = taskBeanList;
                    }
                    mV.setDatas(mDatas);
                    mV.endRefresh();
                }

                @Override
                public void doFailure(int code, String msg) {
                    // Failure shows the returned message and leaves the list as it was. endRefresh
                    // is still needed so that a running swipe spinner stops.
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    mV.endSimpleLoading();
                    mV.endRefresh();
                }
            });
        } else {
            // 按用户查询
            model.getTasks(new HistoryTasksRequest(Global.USER_INFO.userId)).subscribe(new BaseObserver<List<HistoryTasksBean.HistoryTaskBean>>(mContext) {
                @Override
                public void doSuccess(List<HistoryTasksBean.HistoryTaskBean> datas) {
                    // This has the same handling as the vehicle branch; only the request built
                    // above differs.
                    mV.endSimpleLoading();
                    if (datas != null) {
                        List<HistoryTasksBean.HistoryTaskBean> taskBeanList = new ArrayList<>();
                        for (HistoryTasksBean.HistoryTaskBean task : datas) {
                            if (task.taskId != null && !"".equals(task.taskId)) {
                                taskBeanList.add(task);
                            }
                        }
                        mDatas = taskBeanList;
                    }
                    mV.setDatas(mDatas);
                    mV.endRefresh();
                }

                @Override
                public void doFailure(int code, String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    mV.endSimpleLoading();
                    mV.endRefresh();
                }
            });

        }
    }

    @Override
    public void filterTask(CharSequence charSequence) {
        // Only the empty or null case is handled here, and it restores the full last-loaded list.
        if(TextUtils.isEmpty(charSequence)){
            mV.setDatas(mDatas);
        }
    }
}
