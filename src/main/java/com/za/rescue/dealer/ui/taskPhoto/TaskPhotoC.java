/*
 * Groups the view, model and presenter contracts of the task photo screen. The presenter builds
 * the row list and hands it to the view through setDatas, sends one photo through the model, and
 * calls notifyRv once the upload result is stored.
 */
package com.za.rescue.dealer.ui.taskPhoto;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;
import com.za.rescue.dealer.ui.taskPhoto.bean.UploadPhotoBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public interface TaskPhotoC {

    interface V extends IV {
        void setDatas(List<HistoryTasksBean.ImgsBean> list);

        void notifyRv();

        void endRefresh();
    }

    interface M extends IM {
        /**
         * Takes ready-made multipart parts, so building the form is left to the caller.
         */
        Observable<BaseResponse<UploadPhotoBean>> uploadPhoto(List<MultipartBody.Part> params);
    }

    interface P extends IP {
        /**
         * 初始化
         */
        void init();

        /**
         * @param type     任务状态
         * @param position 项目位置
         * @param pos      图片位置
         * @param path     图片路径
         */
        void uploadPhoto(String type, int position, int pos, String path);
    }
}
