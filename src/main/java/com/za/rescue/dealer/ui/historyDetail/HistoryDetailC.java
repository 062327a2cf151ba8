/*
 * Contract for the service-detail screen. The view shows one task record and the presenter fetches
 * the task list. The model returns that list as an Observable of a BaseResponse that wraps the
 * records.
 */
package com.za.rescue.dealer.ui.historyDetail;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.net.BaseRequest;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;

import io.reactivex.Observable;

import java.util.List;

public interface HistoryDetailC {
    interface P extends IP {
        void init();

        void getTaskList();
    }

    interface M extends IM {

        Observable<BaseResponse<List<HistoryTasksBean.HistoryTaskBean>>> getTasks(BaseRequest request);
    }

    interface V extends IV {
        void endRefresh();

        void setDatas(HistoryTasksBean.HistoryTaskBean recordsBean);
    }
}
