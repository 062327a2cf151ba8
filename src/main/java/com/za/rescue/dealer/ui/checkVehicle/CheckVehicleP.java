/*
 * Presenter for the vehicle-check screen, working entirely through shared `Global` state. `init`
 * fills in the current order and vehicle when they are missing, and `getPhotoDate` builds the
 * photo slots the screen shows, caching them in `Global.CACHE_PHOTOS`. `commitState` checks the
 * agreement flag and the two required photos, then sends a multipart form with the photos through
 * `model.verifyVehicle`. On success it clears the task's offline records and the photo cache, then
 * navigates to the next state. A second consecutive failure with code 999 instead stores the
 * submission for offline upload and advances the task locally; `init` must run before the other
 * methods because they read `Global.ORDER_INFO`.
 */
package com.za.rescue.dealer.ui.checkVehicle;

import android.text.TextUtils;
import android.widget.Toast;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.ui.checkVehicle.bean.FaultTypeInfo;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;
import com.za.rescue.dealer.ui.login.LoginInfo;
import com.za.rescue.dealer.ui.standby.bean.OffLineState;
import com.za.rescue.dealer.ui.standby.bean.OffLineUploadInfo;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleBean;
import com.za.rescue.dealer.utils.FileKit;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MultipartBody;

public class CheckVehicleP extends BaseP implements CheckVehicleC.P {

    private CheckVehicleC.V view;
    private CheckVehicleM model;

    public CheckVehicleP(CheckVehicleC.V view) {
        this.view = view;
        this.mContext = view.getContext();
        this.model = new CheckVehicleM(view);
    }

    @Override
    public void init() {
        // The order is loaded only once per process; a later screen reuses the same
        // `Global.ORDER_INFO`, and its comma-separated flow string is split into the ordered list
        // of status steps.
        if (Global.ORDER_INFO == null) {
            Global.ORDER_INFO = model.getOrder();
            Global.STATUS_FLOW = Global.ORDER_INFO.getFlow().split(",");
        }

        if (Global.VEHICLE_INFO == null) {
            VehicleBean bean = new VehicleBean();
            LoginInfo loginInfo = DbManager.getInstance(mContext).queryLoginInfo();
            // The stored vehicle id is text, so `parseInt` throws `NumberFormatException` if the
            // saved login record holds a non-numeric id.
            bean.vehicleId = Integer.parseInt(loginInfo.getVehicleId());
            bean.vehicleState = loginInfo.getVehicleState();
            Global.VEHICLE_INFO = bean;
        }

        view.initDisplay();
    }

    @Override
    public void initFaultInfo() {
        model.getFaultInfo().subscribe(new BaseObserver<FaultTypeInfo>(view.getContext()) {
            @Override
            public void doSuccess(FaultTypeInfo faultTypeInfo) {
                view.initFaultInfo(faultTypeInfo);
            }

            @Override
            public void doFailure(int code, String message) {
                Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void checkHoldon() {

    }

    @Override
    public List<PhotoInfo> getPhotoDate() {
        // A non-empty cache is returned as the same list instance, so photo paths set on its
        // entries survive recreating the screen until a submit clears the cache.
        if (Global.CACHE_PHOTOS.size() > 0) {
            return Global.CACHE_PHOTOS;
        }
        Integer orderFlow = Global.ORDER_INFO.getFlowType();
        String oType = Global.ORDER_INFO.serviceTypeName;
        // Flow type 2 differs from the other cases only in the first entry's tip, which also asks
        // for the garage background; the two required entries carry `mustPhoto`, the damage and
        // "other" slots do not.
        if (Integer.valueOf(2).equals(orderFlow)) {
            PhotoInfo pInfo1 = new PhotoInfo();
            pInfo1.photoName = "救援师傅与被救车辆合影照片";
            pInfo1.photoTip = "照片要清晰显示被救车辆车牌号码，如为地库拖车案件，需显示地库背景";
            pInfo1.photoContract = "2131427332";
            pInfo1.mustPhoto = true;
            Global.CACHE_PHOTOS.add(pInfo1);
            PhotoInfo pInfo2 = new PhotoInfo();
            pInfo2.photoName = "被救车辆车架号码或行驶证照片";
            pInfo2.photoTip = "如遇推送信息为车架号码，或者现场实际车牌号码与推送的车牌号码不符的案件，需拍摄被救车辆前档玻璃左下角的车架号码或行驶证照片";
            pInfo2.photoContract = "2131427433";
            pInfo2.mustPhoto = true;
            Global.CACHE_PHOTOS.add(pInfo2);
            PhotoInfo pInfo3 = new PhotoInfo();
            pInfo3.photoName = "被救车辆损伤照片";
            pInfo3.photoTip = "在验车时如发现被救车辆有车损/划痕的，需拍摄实际损伤部位";
            pInfo3.photoContract = "2131427339";
            Global.CACHE_PHOTOS.add(pInfo3);
            PhotoInfo pInfo4 = new PhotoInfo();
            pInfo4.photoName = "其他";
            Global.CACHE_PHOTOS.add(pInfo4);
        } else {
            if (oType.contains("困境")) {
                PhotoInfo pInfo1 = new PhotoInfo();
                pInfo1.photoName = "救援师傅与被救车辆合影照片";
                pInfo1.photoTip = "照片要清晰显示被救车辆车牌号码";
                pInfo1.photoContract = "2131427332";
                pInfo1.mustPhoto = true;
                Global.CACHE_PHOTOS.add(pInfo1);
                PhotoInfo pInfo2 = new PhotoInfo();
                pInfo2.photoName = "被救车辆车架号码或行驶证照片";
                pInfo2.photoTip = "如遇推送信息为车架号码，或者现场实际车牌号码与推送的车牌号码不符的案件，需拍摄被救车辆前档玻璃左下角的车架号码或行驶证照片";
                pInfo2.photoContract = "2131427433";
                pInfo2.mustPhoto = true;
                Global.CACHE_PHOTOS.add(pInfo2);
                PhotoInfo pInfo3 = new PhotoInfo();
                pInfo3.photoName = "被救车辆损伤照片";
                pInfo3.photoTip = "在验车时如发现被救车辆有车损/划痕的，需拍摄实际损伤部位";
                pInfo3.photoContract = "2131427339";
                Global.CACHE_PHOTOS.add(pInfo3);
                PhotoInfo pInfo4 = new PhotoInfo();
                pInfo4.photoName = "其他";
                Global.CACHE_PHOTOS.add(pInfo4);
            } else {
                PhotoInfo pInfo1 = new PhotoInfo();
                pInfo1.photoName = "救援师傅与被救车辆合影照片";
                pInfo1.photoTip = "照片要清晰显示被救车辆车牌号码";
                pInfo1.photoContract = "2131427332";
                pInfo1.mustPhoto = true;
                Global.CACHE_PHOTOS.add(pInfo1);
                PhotoInfo pInfo2 = new PhotoInfo();
                pInfo2.photoName = "被救车辆车架号码或行驶证照片";
                pInfo2.photoTip = "如遇推送信息为车架号码，或者现场实际车牌号码与推送的车牌号码不符的案件，需拍摄被救车辆前档玻璃左下角的车架号码或行驶证照片";
                pInfo2.photoContract = "2131427433";
                pInfo2.mustPhoto = true;
                Global.CACHE_PHOTOS.add(pInfo2);
                PhotoInfo pInfo3 = new PhotoInfo();
                pInfo3.photoName = "被救车辆损伤照片";
                pInfo3.photoTip = "在验车时如发现被救车辆有车损/划痕的，需拍摄实际损伤部位";
                pInfo3.photoContract = "2131427339";
                Global.CACHE_PHOTOS.add(pInfo3);
                PhotoInfo pInfo4 = new PhotoInfo();
                pInfo4.photoName = "其他";
                Global.CACHE_PHOTOS.add(pInfo4);
            }

        }

        return Global.CACHE_PHOTOS;

    }

    /**
     * Starts true, so a submit is allowed until `setIsAgree(false)` is called.
     */
    private boolean isAgree = true;

    //提交处置状态
    @Override
    public void commitState(List<PhotoInfo> info) {
        if (!isAgree) {
            Toast.makeText(mContext, "请先阅读并同意服务须知", Toast.LENGTH_SHORT).show();
            return;
        }
        // Required photos are found by matching `photoName`, not by `mustPhoto`, so these strings
        // must stay identical to the names set in `getPhotoDate`.
        for (PhotoInfo photoInfo : info) {
            if ("救援师傅与被救车辆合影照片".equals(photoInfo.photoName) && TextUtils.isEmpty(photoInfo.photoPath)) {
                Toast.makeText(mContext, "请拍摄合影照片", Toast.LENGTH_SHORT).show();
                return;
            }
            if ("被救车辆车架号码或行驶证照片".equals(photoInfo.photoName) && TextUtils.isEmpty(photoInfo.photoPath)) {
                Toast.makeText(mContext, "请拍摄被救车辆车架号码或行驶证照片", Toast.LENGTH_SHORT).show();
                return;
            }

        }

        view.showSimpleLoading("正在提交");
        //上传离线操作
        model.uploadOfflineData();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("type", "CHECK_VEHICLE")
                .addFormDataPart("taskId", Global.ORDER_INFO.taskId + "")
                .addFormDataPart("vehicleId", Global.VEHICLE_INFO.vehicleId + "")
                .addFormDataPart("nextTaskState", Global.NEXT_STATUS())
                .addFormDataPart("operateTime", System.currentTimeMillis() + "")
                .addFormDataPart("offlineMode", "0");

        if (Global.SYS_VERSION == 1) {
            builder.addFormDataPart("userId", Global.USER_INFO.userId + "");
        }

        // The form is built only to extract its parts, so the file parts can be appended to the
        // same list passed to `verifyVehicle`.
        List<MultipartBody.Part> partList = builder.build().parts();
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        parts.addAll(partList);
        //处理照片
        for (int i = 0; i < info.size(); i++) {
            if (TextUtils.isEmpty(info.get(i).photoPath)) {
                continue;
            }
            File file = new File(info.get(i).photoPath);
            if (!file.exists()) {
                continue;
            }
            // The part name uses the list index, not a running count, so skipped slots leave gaps:
            // photos only at indexes 0 and 2 upload as `img1` and `img3`.
            parts.add(RequestFactory.createFilePart("img" + (i + 1), FileKit.checkFile(mContext, file, FileKit.DEFAULT_LENGTH)));
        }

        model.verifyVehicle(parts).subscribe(new BaseObserver<String>(view.getContext()) {
            @Override
            public void doSuccess(String s) {
                view.endSimpleLoading();
                // Resets the failure flag, so the next 999 failure starts counting again from the
                // first attempt.
                Global.isNetUpState = false;

                // Any offline state stored for this task is removed, because the server now holds
                // the new state; task ids are compared as trimmed strings.
                List<OffLineState> mList = model.queryOffLineState();
                if (mList != null && mList.size() > 0) {
                    for (OffLineState offLineState : mList) {
                        if (offLineState.taskId.toString().trim().equals(Global.ORDER_INFO.taskId.toString().trim())) {
                            model.deleteOffLineState(offLineState);
                        }

                    }
                }
                Global.ORDER_INFO.setTaskState(Global.NEXT_STATUS());
                Global.CACHE_PHOTOS.clear();
                view.navigate(Global.GET_ROUTER(Global.ORDER_INFO.getTaskState()));
                view.finishActivity();
            }

            @Override
            public void doFailure(int code, String message) {
                Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
                view.endSimpleLoading();

                // Code 4 only shows the message; the screen stays open and the cache is kept.
                if (code == 4) {
                    return;
                } else if (999 == code) {

                    // On the first 999 failure only the flag is set and the user stays on the
                    // screen; a repeat submit that fails again with 999 takes the offline path.
                    if (Global.isNetUpState) {
                        Global.CACHE_PHOTOS.clear();
                        Global.isNetUpState = false;
                        OffLineUploadInfo offLineUploadInfo = new OffLineUploadInfo();
                        offLineUploadInfo.uploadType = "CHECK_VEHICLE";
                        offLineUploadInfo.taskId = Global.ORDER_INFO.getTaskId();
                        if (Global.SYS_VERSION == 1) {
                            offLineUploadInfo.userId = Global.USER_INFO.userId;
                        }
                        offLineUploadInfo.nextTaskState = Global.NEXT_STATUS();
                        offLineUploadInfo.vehicleId = Global.VEHICLE_INFO.vehicleId;
                        offLineUploadInfo.operateTime = System.currentTimeMillis() + "";
                        // Non-empty paths are joined with `;` in list order, for example slots
                        // "a.jpg", "", "c.jpg" give "a.jpg;c.jpg".
                        String photoPath = "";
                        for (int i = 0; i < info.size(); i++) {
                            if (!TextUtils.isEmpty(info.get(i).photoPath)) {
                                if (photoPath.isEmpty()) {
                                    photoPath = info.get(i).photoPath;
                                } else {
                                    photoPath = photoPath + ";" + info.get(i).photoPath;
                                }
                            }
                        }
                        offLineUploadInfo.paths = photoPath;
                        model.saveOffLineUpload(offLineUploadInfo);
                        Toast.makeText(mContext, "网络原因，当前进行离线操作", Toast.LENGTH_SHORT).show();
                        // The task is advanced locally before the offline state is written, so the
                        // new `OffLineState` records the next state, replacing any earlier record
                        // for this task.
                        Global.ORDER_INFO.setTaskState(Global.NEXT_STATUS());
                        List<OffLineState> mList = model.queryOffLineState();
                        if (mList != null && mList.size() > 0) {
                            for (OffLineState offLineState : mList) {
                                if (offLineState.taskId.toString().trim().equals(Global.ORDER_INFO.taskId.toString().trim())) {
                                    model.deleteOffLineState(offLineState);
                                }

                            }
                        }
                        OffLineState offLineState = new OffLineState();
                        offLineState.taskId = Global.ORDER_INFO.taskId;
                        offLineState.taskState = Global.ORDER_INFO.taskState;

                        model.addOfflineState(offLineState);
                        view.navigate(Global.GET_ROUTER(Global.ORDER_INFO.getTaskState()));
                        view.finishActivity();

                    } else {
                        Global.isNetUpState = true;
                    }
                }

            }
        });


    }

    @Override
    public void setIsAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }
}
