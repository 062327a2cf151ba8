/*
 * Declares the view, model and presenter contracts for the follow-task screen. The presenter takes
 * a vehicle id or task id and calls the model, which returns network observables. The results go
 * to the view as an order list, or by closing the screen.
 */
package com.za.rescue.dealer.ui.followTask;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.ui.followTask.bean.SwitchTaskRequest;
import com.za.rescue.dealer.ui.login.LoginInfo;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderListRequest;

import io.reactivex.Observable;

import java.util.List;

public class FollowTaskC {

    interface V extends IV {
        void setOrderList(List<OrderInfoBean> list);

        void activityFinish();
    }

    interface M extends IM {

        Observable<BaseResponse<List<OrderInfoBean>>> queryOrderInfoList(OrderListRequest request);

        Observable<BaseResponse<String>> switchTask(SwitchTaskRequest info);
    }

    interface P extends IP {
        void queryOrderInfoList(Integer vehicleId);

        void switchTask(Integer taskId);

        /**
         * Reads the stored login, so callers can get login data from the presenter without going
         * through the model.
         */
        LoginInfo queryLogin();
    }


}
