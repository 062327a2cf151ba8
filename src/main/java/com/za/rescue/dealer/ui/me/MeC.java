/*
 * Declares the contract for the Me screen. The presenter (P) drives the logic, the model (M)
 * supplies tab labels and network Observables, and the view (V) renders results and dialogs. The
 * presenter calls model methods and passes outcomes to the view through the V callbacks.
 */
package com.za.rescue.dealer.ui.me;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.net.BaseRequest;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;
import com.za.rescue.dealer.ui.login.bean.VersionRequest;
import com.za.rescue.dealer.ui.login.bean.VersionUpdateBean;
import com.za.rescue.dealer.ui.me.bean.StatisticsBean;
import com.za.rescue.dealer.ui.me.bean.StatisticsRequest;
import com.za.rescue.dealer.ui.standby.bean.ExitVehicleInfoRequest;
import com.za.rescue.dealer.ui.standby.bean.VehicleExitInfoResponse;
import com.za.rescue.dealer.ui.standby.bean.VehicleExitRequest;

import io.reactivex.Observable;

import java.util.List;

public interface MeC {

    interface P extends IP{
        void initData();

        int getFollowTasksNum();

        String getCurrentOrderId();

        void endMqttService();

        void endLocationService();

        void logout();

        void exitInfoquery();

        void checkUpdate();

        void update();
    }

    interface M extends IM{
        List<String> getStatisticsTabs();

        /**
         * Emits a list of three entries in flag order, with null where that response's code was
         * non-zero.
         */
        Observable<List<StatisticsBean>> getStatistics(StatisticsRequest request);

        Observable<BaseResponse<String>> vehicleLoginout(VehicleExitRequest request);

        Observable<BaseResponse<VehicleExitInfoResponse>> queryVehicleExitInfo(ExitVehicleInfoRequest request);

        /**
         * Takes a BaseRequest so that both the user-based and the vehicle-based history requests
         * fit.
         */
        Observable<BaseResponse<List<HistoryTasksBean.HistoryTaskBean>>>getTasks(BaseRequest request);

        Observable<BaseResponse<VersionUpdateBean>> getUpdateV(VersionRequest request);
    }

    interface V extends IV{
        void setVersionName(String versionName);

        void setOrderNum(Integer num);

        void addTabs(List<String> tabs);

        void initAdapter(List<StatisticsBean> beans);

        void showVehicleLogoutDialog();

        /**
         * Receives the vehicle name and the exit info after a successful exit-info query.
         */
        void exitDialogShow(String vehicleRelation, VehicleExitInfoResponse response);

        /**
         * A value of 1 marks a forced update in MeActivity.
         */
        void showUpdateDialog(String version, String desc, Integer isGlobalUpdate);

        void showUpdatingDialog();

        void dismissUpdateDialog();

        void startDownload();

        void endDownload();
    }
}
