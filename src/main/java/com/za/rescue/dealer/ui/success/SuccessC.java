/*
 * Contract for the success screen. P runs init, reads the stored login, queries orders and
 * switches tasks, and it drives V, which shows a label and an order list and can finish itself. M
 * returns Observables of wrapped server responses for the order-list and task-switch requests.
 */
package com.za.rescue.dealer.ui.success;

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

public interface SuccessC {
    interface P extends IP {
        void init();

        LoginInfo queryLogin();

        void queryOrderInfoList(Integer vehicleId);

        void switchTask(Integer taskId);
    }

    interface V extends IV {

        void setLabel(String name);

        void setOrderList(List<OrderInfoBean> list);

        void finishView();
    }

    interface M extends IM {
        Observable<BaseResponse<List<OrderInfoBean>>> queryOrderInfoList(OrderListRequest request);

        Observable<BaseResponse<String>> switchTask(SwitchTaskRequest request);
    }
}
