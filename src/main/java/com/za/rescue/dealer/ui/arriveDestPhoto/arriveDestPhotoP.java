/*
 * Presenter for the tow-destination photo step. init restores the order and vehicle into Global
 * when they are missing, then asks the view to draw. getPhotoDate builds four photo slots once in
 * Global.CACHE_PHOTOS and reuses them while that list is non-empty. commitState checks the
 * required slot and posts the form with one file part per filled slot. On success it removes the
 * task's offline records, advances the task state, clears the cache and navigates on.
 */
package com.za.rescue.dealer.ui.arriveDestPhoto;

import android.text.TextUtils;
import android.widget.Toast;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;
import com.za.rescue.dealer.ui.login.LoginInfo;
import com.za.rescue.dealer.ui.standby.bean.OffLineState;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleBean;
import com.za.rescue.dealer.utils.FileKit;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MultipartBody;

public class arriveDestPhotoP extends BaseP implements arriveDestPhotoC.P {
    private arriveDestPhotoC.V view;
    private arriveDestPhotoM model;
    public arriveDestPhotoP(arriveDestPhotoC.V mView) {
        view = mView;
        mContext = view.getContext();
        model = new arriveDestPhotoM(mView);
    }

    @Override
    public void init() {
        // Only when no order is held; STATUS_FLOW is the comma-separated flow split into steps,
        // for example a flow of three names gives three entries.
        if(Global.ORDER_INFO == null){
            Global.ORDER_INFO = model.getOrder();
            Global.STATUS_FLOW = Global.ORDER_INFO.getFlow().split(",");
        }
        if(Global.VEHICLE_INFO == null){
            VehicleBean bean = new VehicleBean();
            LoginInfo loginInfo = DbManager.getInstance(mContext).queryLoginInfo();
            // The stored vehicle id must be a decimal integer string, or parseInt throws.
            bean.vehicleId = Integer.parseInt(loginInfo.getVehicleId());
            bean.vehicleState = loginInfo.getVehicleState();
            Global.VEHICLE_INFO = bean;
        }
        view.initDisplay();
    }

    @Override
    public List<PhotoInfo> getPhotoDate() {
        List<PhotoInfo> photoInfos;
        // Returns the global list itself, not a copy, so slot edits made by the screen persist in
        // the cache.
        if(Global.CACHE_PHOTOS.size() > 0) {
            photoInfos = Global.CACHE_PHOTOS;
        }
        else{
            PhotoInfo pInfos = new PhotoInfo();
            pInfos.photoName = "到达拖车目的地照片";
            pInfos.photoTip = "在拖车目的地对救援车辆整车进行拍照,需显示被救车辆车牌号码与目的地门头";
            // commitState checks this slot by its name, not by this flag.
            pInfos.mustPhoto = true;
            pInfos.photoContract = "2131427427";
            Global.CACHE_PHOTOS.add(pInfos);
            pInfos = new PhotoInfo();
            pInfos.photoName = "被救车辆仪表盘照片";
            pInfos.photoTip = "拖车目的地为就近加油站，需要拍摄仪表盘油表灯亮起照片；拖车目的地为新能源车辆充电桩，需要拍摄仪表盘续航里程不足20KM或者电量不足的照片";
            Global.CACHE_PHOTOS.add(pInfos);

            // Two further generic slots share one label. They are told apart only by index, which
            // becomes img3 and img4 on upload.
            pInfos = new PhotoInfo();
            pInfos.photoName = "其他";
            Global.CACHE_PHOTOS.add(pInfos);
            pInfos = new PhotoInfo();
            pInfos.photoName = "其他";
            Global.CACHE_PHOTOS.add(pInfos);
            photoInfos = Global.CACHE_PHOTOS;
        }
        return photoInfos;
    }

    @Override
    public void commitState(List<PhotoInfo> list) {
        // A null or empty list stops with a toast. Otherwise, only a slot with the required name
        // and no path blocks the submit.
        if (list != null && list.size() != 0) {
            for (PhotoInfo pInfo : list) {
                if ("到达拖车目的地照片".equals(pInfo.photoName)) {
                    if (TextUtils.isEmpty(pInfo.photoPath)) {
                        Toast.makeText(mContext, "请拍摄到达拖车目的地照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
        else{
            Toast.makeText(mContext, "请拍摄到达目的地照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is dismissed in both doSuccess and doFailure.
        view.showSimpleLoading("正在提交");
        model.uploadOfflineData();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", "DEST_PHOTO")
                .addFormDataPart("taskId", "" + Global.ORDER_INFO.taskId)
                .addFormDataPart("vehicleId", "" + Global.VEHICLE_INFO.vehicleId)
                .addFormDataPart("nextTaskState", Global.NEXT_STATUS())
                .addFormDataPart("operateTime", "" + System.currentTimeMillis())
                .addFormDataPart("offlineMode","0");
        // userId is added only when SYS_VERSION equals 1.
        if(1 == Global.SYS_VERSION)
            builder.addFormDataPart("userId", "" + Global.USER_INFO.userId);
        List<MultipartBody.Part> partList = builder.build().parts();

        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        parts.addAll(partList);

        // Reads Global.CACHE_PHOTOS rather than the list argument. The part name follows the slot
        // index, and empty or missing files are skipped, leaving gaps: if only slots 0 and 2 are
        // filled, the parts are img1 and img3.
        for (int i = 0; i < Global.CACHE_PHOTOS.size(); i++) {
            if (!TextUtils.isEmpty(Global.CACHE_PHOTOS.get(i).photoPath)) {
                File file = new File(Global.CACHE_PHOTOS.get(i).photoPath);
                if (file.exists()) {
                    parts.add(RequestFactory.createFilePart("img" + (i + 1), FileKit.checkFile(mContext, file, FileKit.DEFAULT_LENGTH)));
                }
            }
        }
        model.uploadPhoto(parts).subscribe(new BaseObserver<String>(view.getContext()) {
            @Override
            public void doSuccess(String s) {
                view.endSimpleLoading();
                Global.isNetUpState = false;
                List<OffLineState> offLineStates = model.queryOffLineState();
                if(offLineStates != null && offLineStates.size() > 0){
                    Iterator<OffLineState> iterator = offLineStates.iterator();
                    while (iterator.hasNext()){
                        OffLineState offLineState = iterator.next();
                        // Task ids are compared as trimmed strings, and every matching offline
                        // record is deleted.
                        if(offLineState.taskId.toString().trim().equals(Global.ORDER_INFO.taskId.toString().trim())) {
                            model.deleteOffLineState(offLineState);
                        }
                    }
                }
                // The state is advanced before GET_ROUTER reads getTaskState, so navigation goes
                // to the screen for the new state.
                Global.ORDER_INFO.setTaskState(Global.NEXT_STATUS());
                // Clearing the cache makes the next destination step build fresh empty slots.
                Global.CACHE_PHOTOS.clear();
                view.navigate(Global.GET_ROUTER(Global.ORDER_INFO.getTaskState()));
                view.finishActivity();
            }

            @Override
            public void doFailure(int errorCode, String errorMessage) {
                // On failure, the cache and the screen are kept, so the user can retry with the
                // same photos.
                Toast.makeText(view.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                view.endSimpleLoading();
            }

        });
    }
}
