/*
 * Declares the model, view and presenter contracts for the history-tasks page. M fetches tasks as
 * an Observable of BaseResponse, V receives list updates and refresh completion, and P starts
 * loading, filters by text and takes initial Bundle arguments.
 */
package com.za.rescue.dealer.ui.historyTasks;

import android.os.Bundle;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.net.BaseRequest;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;

import io.reactivex.Observable;

import java.util.List;

public interface HistoryTasksC {
    interface M extends IM {
        Observable<BaseResponse<List<HistoryTasksBean.HistoryTaskBean>>> getTasks(BaseRequest request);

    }

    interface V extends IV {
        void initRv();
        void endRefresh();
        void setDatas(List<HistoryTasksBean.HistoryTaskBean> datas);
    }

    interface P extends IP {
        void loadData();
        void filterTask (CharSequence charSequence);
        void init(Bundle bundle);
    }
}
