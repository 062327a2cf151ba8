/*
 * Runs the Me screen's logic between MeActivity and MeM. initData reads the global session state
 * to fetch history tasks and reports a filtered count to the view. Other entry points handle
 * logout, the vehicle exit-info query, the update check and the APK download. update does nothing
 * until checkUpdate has stored a download path in apkUrl. Network results arrive on the main
 * thread, so the callbacks write to the view directly.
 */
package com.za.rescue.dealer.ui.me;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTaskOldRequest;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksRequest;
import com.za.rescue.dealer.ui.login.LoginActivity;
import com.za.rescue.dealer.ui.login.bean.UserBean;
import com.za.rescue.dealer.ui.login.bean.VersionRequest;
import com.za.rescue.dealer.ui.login.bean.VersionUpdateBean;
import com.za.rescue.dealer.ui.me.bean.StatisticsBean;
import com.za.rescue.dealer.ui.standby.bean.ExitVehicleInfoRequest;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoBean;
import com.za.rescue.dealer.ui.standby.bean.VehicleExitInfoResponse;
import com.za.rescue.dealer.utils.APPVersion;
import com.za.rescue.dealer.utils.LBSManager;
import com.za.rescue.dealer.utils.PackageKit;

import java.util.ArrayList;
import java.util.List;

public class MeP extends BaseP implements MeC.P {

    private MeM model;
    private MeC.V mV;
    private List<String> mTabs = new ArrayList<>();
    private List<StatisticsBean> mStatisticsDatas = new ArrayList<>();

    public MeP(MeC.V mV) {
        this.mV = mV;
        // The context comes from the view and the model is built with it, so the view must be able
        // to supply a context when the presenter is constructed.
        this.mContext = mV.getContext();
        this.model = new MeM(mContext);
    }

    @Override
    public void initData() {
        mV.setVersionName(APPVersion.getVersionName(mContext));
        // Both branches below end this loading indicator, on success and on failure.
        mV.showSimpleLoading("请稍候...");

        // SYS_VERSION 2 queries history by the current vehicle's id and needs Global.VEHICLE_INFO
        // to be set; any other value queries by the user's id.
        if (Global.SYS_VERSION == 2) {
            model.getTasks(new HistoryTaskOldRequest(Global.VEHICLE_INFO.vehicleId)).subscribe(new BaseObserver<List<HistoryTasksBean.HistoryTaskBean>>(mContext) {
                @Override
                public void doSuccess(List<HistoryTasksBean.HistoryTaskBean> it) {
                    mV.endSimpleLoading();

                    if (it != null) {
                        List<HistoryTasksBean.HistoryTaskBean> taskBeanList = new ArrayList<>();
                        for (HistoryTasksBean.HistoryTaskBean bean : it) {
                            // Only tasks with a non-empty taskId are counted; ids "a", null and ""
                            // give a count of 1.
                            if (bean.taskId != null && !"".equals(bean.taskId))
                                taskBeanList.add(bean);
                        }

                        mV.setOrderNum(taskBeanList.size());
                    } else {
                        mV.setOrderNum(0);
                    }
                }

                @Override
                public void doFailure(int code, String msg) {
                    // On failure the message is toasted and the count is set to 0, so the history
                    // button shows the no-orders toast instead of navigating.
                    Toast.makeText(MeP.this.mContext, msg, Toast.LENGTH_SHORT).show();
                    mV.endSimpleLoading();
                    mV.setOrderNum(0);
                }
            });
        } else {
            // Same handling as the vehicle branch; only the request differs.
            model.getTasks(new HistoryTasksRequest(Global.USER_INFO.userId)).subscribe(new BaseObserver<List<HistoryTasksBean.HistoryTaskBean>>(mContext) {
                @Override
                public void doSuccess(List<HistoryTasksBean.HistoryTaskBean> it) {
                    mV.endSimpleLoading();

                    if (it != null) {
                        List<HistoryTasksBean.HistoryTaskBean> taskBeanList = new ArrayList<>();
                        for (HistoryTasksBean.HistoryTaskBean bean : it) {
                            if (bean.taskId != null && !"".equals(bean.taskId))
                                taskBeanList.add(bean);
                        }

                        mV.setOrderNum(taskBeanList.size());
                    } else {
                        mV.setOrderNum(0);
                    }
                }

                @Override
                public void doFailure(int code, String msg) {
                    Toast.makeText(MeP.this.mContext, msg, Toast.LENGTH_SHORT).show();
                    mV.endSimpleLoading();
                    mV.setOrderNum(0);
                }
            });
        }
    }


    @Override
    public int getFollowTasksNum() {
        // Delegates to a method that MeM inherits from BaseM.
        return model.getFollowTasksNum();
    }

    @Override
    public String getCurrentOrderId() {
        OrderCurrentInfoBean currentOrder = model.getCurrentOrder();
        // Null when there is no current order.
        return currentOrder != null ? currentOrder.orderId : null;
    }

    @Override
    public void endMqttService() {
        Intent intent = new Intent();
        intent.setAction("mqtt.MqttService");
        // Setting the package makes the intent explicit, which Android 5.0 and later require for
        // stopService.
        intent.setPackage(mContext.getPackageName());
        mContext.stopService(intent);
    }

    @Override
    public void endLocationService() {
        LBSManager.getInstance().cancel();
    }

    @Override
    public void logout() {
        // User info is reset to an empty bean rather than null, while vehicle info becomes null,
        // the state MeActivity checks before it allows a direct logout.
        Global.USER_INFO = new UserBean();
        Global.VEHICLE_INFO = null;

        Intent intent = new Intent(mContext, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so login becomes the only
        // screen and back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void exitInfoquery() {
        // Needs both USER_INFO and VEHICLE_INFO; MeActivity reaches this only through the dialog
        // it shows while VEHICLE_INFO is non-null.
        ExitVehicleInfoRequest request = new ExitVehicleInfoRequest();
        request.userId = Global.USER_INFO.userId;
        request.vehicleId = Global.VEHICLE_INFO.vehicleId;
        model.queryVehicleExitInfo(request).subscribe(new BaseObserver<VehicleExitInfoResponse>(mContext) {
            @Override
            public void doSuccess(VehicleExitInfoResponse it) {
                // The name passed to the view comes from the user's supplierVehicleDTO, not from
                // VEHICLE_INFO.
                mV.exitDialogShow(Global.USER_INFO.supplierVehicleDTO.name, it);
            }

            @Override
            public void doFailure(int code, String msg) {
                Toast.makeText(MeP.this.mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void checkUpdate() {
        Toast.makeText(mContext, "检查更新", Toast.LENGTH_SHORT).show();
        VersionRequest request = new VersionRequest();
        request.appVersion = "" + PackageKit.getVersionName(mContext);
        request.appType = 1;
        try {
            model.getUpdateV(request).subscribe(new BaseObserver<VersionUpdateBean>(mContext) {
                @Override
                public void doSuccess(VersionUpdateBean it) {
                    // An empty path means no newer build; any other path is kept for update().
                    if (TextUtils.isEmpty(it.path)) {
                        Toast.makeText(MeP.this.mContext, "当前是最新版本", Toast.LENGTH_SHORT).show();
                    } else {
                        apkUrl = it.path;
                        Toast.makeText(MeP.this.mContext, "发现新版本，请退出登录后更新App", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void doFailure(int code, String msg) {
                    Toast.makeText(MeP.this.mContext, "error"+msg, Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Download URL from the last successful checkUpdate; null until then.
     */
    private String apkUrl;

    @Override
    public void update() {
        // Without a stored URL the call does nothing.
        if (apkUrl != null && !apkUrl.isEmpty()) {
            mV.dismissUpdateDialog();
            PackageKit.downloadApk(mContext, apkUrl, "new.apk", "正在下载", "新版本下载中", new PackageKit.ApkDownloadListener() {
                @Override
                public void pending() {

                }

                @Override
                public void loading(long downloadByte, long totalByte) {
                    // Fires on each progress report; startDownload shows its dialog only once.
                    mV.startDownload();
                }

                @Override
                public void pause(long downloadByte, long totalByte) {

                }

                @Override
                public void fail() {
                    mV.endDownload();
                    Toast.makeText(mContext, "更新失败，请检查网络", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void success(String path) {
                    // The progress dialog closes before the upgrade message appears, and then the
                    // downloaded file at path is handed to the installer.
                    mV.endDownload();
                    mV.showUpdatingDialog();
                    PackageKit.installApk(mContext, path);
                }
            });
        }
    }
}
