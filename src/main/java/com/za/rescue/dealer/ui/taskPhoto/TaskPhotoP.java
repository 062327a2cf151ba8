/*
 * Prepares the task's flow photo rows and re-uploads single photos for them. init walks
 * Global.TASK_BEAN.photos and keeps only the five states it knows. It writes a display name and
 * slot titles into each kept bean, then gives the list to the view. uploadPhoto posts one file for
 * a row and slot. On success it writes the returned image into the matching bean of
 * Global.TASK_BEAN.photos and asks the view to refresh.
 */
package com.za.rescue.dealer.ui.taskPhoto;

import android.util.Log;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;
import com.za.rescue.dealer.ui.taskPhoto.bean.UploadPhotoBean;
import com.za.rescue.dealer.utils.FileKit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class TaskPhotoP extends BaseP implements TaskPhotoC.P {

    private TaskPhotoC.V mV;
    private TaskPhotoM model;

    public TaskPhotoP(TaskPhotoC.V mV) {
        this.mV = mV;
        this.mContext = mV.getContext();
        model = new TaskPhotoM(mContext);
    }

    @Override
    public void init() {
        // The kept beans are the same objects as in the global list, so titles written here also
        // change the global beans.
        List<HistoryTasksBean.ImgsBean> flowPhotos = Global.TASK_BEAN.photos;
        List<HistoryTasksBean.ImgsBean> photos = new ArrayList<>();
        for (HistoryTasksBean.ImgsBean bean : flowPhotos) {
            // Set before the switch, so beans that end up skipped get a taskName too.
            bean.taskName = Global.GET_FLOW_PHOTO_NAME_OLD(bean.taskState);
            switch (bean.taskState) {
                case "OPERATION":
                    bean.title1 = "救援师傅与被救车辆合影照片";
                    bean.title2 = "被救车辆车架号码或行驶证照片";
                    bean.title3 = "被救车辆划痕/车损";
                    break;
                case "SENDTO":
                    bean.title1 = "完成装车照片";
                    bean.title2 = "架小轮";
                    bean.title3 = "其他";
                    break;
                case "SETTLEMENT":
                    // A branch leaves any title it doesn't assign at its previous value, and the
                    // adapter shows the fallback label when that value is empty; for flowType 2
                    // only title1 is set.
                    if (2 == Global.TASK_BEAN.flowType) {
                        bean.title1 = "到达目的地照片";
                    } else {
                        // The keywords are tested in this order, so a name containing several of
                        // them takes the first matching branch. A name matching none leaves the
                        // titles untouched.
                        if (Global.TASK_BEAN.serviceTypeName.contains("困境")) {
                            bean.title1 = "拍摄整车脱离困境的照片";
                            bean.title2 = "拍摄整车脱离困境的照片";
                            bean.title3 = "其他";
                        } else if (Global.TASK_BEAN.serviceTypeName.contains("搭电")) {
                            bean.title1 = "被救车辆仪表盘";
                            bean.title2 = "救援现场照片";
                            bean.title3 = "搭电接线照片";
                        } else if (Global.TASK_BEAN.serviceTypeName.contains("换胎")) {
                            bean.title1 = "救援现场照片";
                        }
                    }
                    break;
                case "FINISH":
                    bean.title1 = "车辆状况检查表";
                    bean.title2 = "路桥费照片";
                    break;
                case "GIVEUP":
                    bean.title1 = "放空轨迹截图";
                    break;
                default:
                    // continue skips photos.add, so a row whose state matches none of the cases
                    // above is dropped.
                    continue;
            }
            photos.add(bean);
        }
        mV.setDatas(photos);
    }

    @Override
    public void uploadPhoto(String type, int position, int pos, String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("taskId", Global.TASK_BEAN.taskId + "")
                .addFormDataPart("taskState", type);
        // The form parts are copied into an ArrayList so the file part can be appended after them.
        List<MultipartBody.Part> parts = builder.build().parts();
        List<MultipartBody.Part> list = new ArrayList<>();
        list.addAll(parts);
        File file = new File(path);
        // Without the file the request is still sent, carrying only taskId and taskState.
        if (file.exists()) {
            // The part name is 1-based: slot 0 goes up as img1.
            list.add(RequestFactory.createFilePart("img" + (pos + 1), FileKit.checkFile(mContext, file, FileKit.DEFAULT_LENGTH)));
        }
        model.uploadPhoto(list)
                .subscribe(new BaseObserver<UploadPhotoBean>(mContext) {
                    @Override
                    public void doSuccess(UploadPhotoBean photoBean) {
                        Log.e("upload", "补传图片成功");
                        // position indexes Global.TASK_BEAN.photos directly. A pos outside 0 to 3
                        // stores nothing, but the view is still refreshed.
                        switch (pos) {
                            case 0:
                                Global.TASK_BEAN.photos.get(position).img1 = photoBean.getImg();
                                break;
                            case 1:
                                Global.TASK_BEAN.photos.get(position).img2 = photoBean.getImg();
                                break;
                            case 2:
                                Global.TASK_BEAN.photos.get(position).img3 = photoBean.getImg();
                                break;
                            case 3:
                                Global.TASK_BEAN.photos.get(position).img4 = photoBean.getImg();
                                Global.TASK_BEAN.photos.get(position).sign = photoBean.getImg();
                                break;
                        }
                        mV.notifyRv();
                    }

                    @Override
                    public void doFailure(int code, String msg) {
                        // A failure is only logged, and the bean and the view are left as they
                        // were.
                        Log.e("upload", "补传图片失败");
                    }
                });
    }
}
