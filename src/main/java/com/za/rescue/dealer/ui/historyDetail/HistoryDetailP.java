/*
 * Presenter that loads the record shown on the detail screen. getTaskList fetches the whole
 * history list through HistoryDetailM and picks out the entry matching the task held in
 * Global.TASK_BEAN. It then replaces Global.TASK_BEAN with that fresh entry and passes it to the
 * view. A loading dialog opens before the request and closes in both callbacks, and a failure also
 * closes the screen.
 */
package com.za.rescue.dealer.ui.historyDetail;

import android.widget.Toast;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTaskOldRequest;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksRequest;

import java.util.List;

public class HistoryDetailP extends BaseP implements HistoryDetailC.P {

    private HistoryDetailC.V mV;
    private HistoryDetailM model;

    public HistoryDetailP(HistoryDetailC.V mV) {
        this.mV = mV;
        this.mContext = mV.getContext();
        model = new HistoryDetailM(mContext);
    }

    @Override
    public void init() {

    }

    @Override
    public void getTaskList() {
        // Both callbacks below close this dialog.
        mV.showSimpleLoading("请稍候...");

        // Two request shapes: when Global.SYS_VERSION is 2, the list is requested by vehicle id
        // and matched on taskCode; otherwise it is requested by user id and matched on taskId.
        if (Global.SYS_VERSION == 2) {
            model.getTasks(new HistoryTaskOldRequest(
                    Global.VEHICLE_INFO.vehicleId))
                    .subscribe(new BaseObserver<List<HistoryTasksBean.HistoryTaskBean>>(mContext) {
                        @Override
                        public void doSuccess(List<HistoryTasksBean.HistoryTaskBean> historyTaskBeans) {
                            mV.endSimpleLoading();
                            if (historyTaskBeans != null) {
                                for (HistoryTasksBean.HistoryTaskBean tasksBean : historyTaskBeans) {
                                    // Entries with a null or empty taskId are skipped before
                                    // comparing; the first match wins and ends the loop, and if
                                    // none matches the view is left unchanged.
                                    if (tasksBean.taskId != null &&
                                            !"".equals(tasksBean.taskId)) {
                                        if (Global.TASK_BEAN.taskCode.equals(tasksBean.taskCode)) {
                                            // Replacing the shared bean lets the activity's trace
                                            // button read the refreshed trace ids.
                                            Global.TASK_BEAN = tasksBean;
                                            mV.setDatas(tasksBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void doFailure(int code, String msg) {
                            // On failure the message is shown, the loading and refresh states are
                            // ended, and the screen is closed, since there is no record to show.
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            mV.endSimpleLoading();
                            mV.endRefresh();
                            mV.finishActivity();
                        }
                    });
        } else {
            model.getTasks(new HistoryTasksRequest(Global.USER_INFO.userId))
                    .subscribe(new BaseObserver<List<HistoryTasksBean.HistoryTaskBean>>(mContext) {
                        @Override
                        public void doSuccess(List<HistoryTasksBean.HistoryTaskBean> historyTaskBeans) {
                            mV.endSimpleLoading();
                            if (historyTaskBeans != null) {
                                for (HistoryTasksBean.HistoryTaskBean tasksBean : historyTaskBeans) {
                                    if (tasksBean.taskId != null &&
                                            !"".equals(tasksBean.taskId)) {
                                        // Matches when both ids are the same reference or are
                                        // equal by equals.
                                        if (Global.TASK_BEAN.taskId == tasksBean.taskId ||
                                                Global.TASK_BEAN.taskId.
                                                        equals(tasksBean.taskId)) {
                                            Global.TASK_BEAN = tasksBean;
                                            mV.setDatas(tasksBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void doFailure(int code, String msg) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            mV.endSimpleLoading();
                            mV.endRefresh();
                            mV.finishActivity();
                        }
                    });
        }
    }
}
