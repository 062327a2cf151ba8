/*
 * Presenter for the in-operation step of a rescue order: it sets up the photo slots the operator
 * must fill, checks them, and submits the step to the server, falling back to an offline record
 * when the upload keeps failing. It shares state with the rest of the app through Global:
 * ORDER_INFO, TRACK_ID and the CACHE_PHOTOS list that both the slot builders and the submit path
 * read and clear. init must run first because every other method reads Global.ORDER_INFO. The flow
 * is getPhotoDate or dadianSwitch to build slots, the view fills photoPath on them, then
 * commitPhoto validates, uploads and navigates to the screen for the next task state.
 */
package com.za.rescue.dealer.ui.inoperation;

import android.text.TextUtils;
import android.widget.Toast;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;
import com.za.rescue.dealer.ui.standby.bean.OffLineState;
import com.za.rescue.dealer.ui.standby.bean.OffLineUploadInfo;
import com.za.rescue.dealer.utils.FileKit;
import com.za.rescue.dealer.utils.MapTrackClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Holds the view and a model built from it; the Android context used for toasts and track calls
 * comes from the view at construction.
 */
public class InOperationP extends BaseP implements InOperationC.P {
    private InOperationC.V view;
    private InOperationM model;

    /**
     * The model receives the view itself, so the view must already be able to supply its context
     * when the presenter is created.
     */
    public InOperationP(InOperationC.V view) {
        this.view = view;
        this.mContext = view.getContext();
        model = new InOperationM(view);
    }

    /**
     * Restores order data when it is missing, starts a track ID for tow orders, then asks the view
     * to draw both info sections.
     */
    @Override
    public void init() {
        // STATUS_FLOW is rebuilt only together with ORDER_INFO; if ORDER_INFO is already set, the
        // existing flow array is kept as is.
        if (Global.ORDER_INFO == null) {//刷新页面后数据恢复
            Global.ORDER_INFO = model.getOrder();
            // The comma-separated flow string becomes the status sequence, for example "a,b,c"
            // gives three entries.
            Global.STATUS_FLOW = Global.ORDER_INFO.getFlow().split(",");
        }
        // Only flowType 2 orders need a map track; a TRACK_ID of 0 means none has been created
        // yet.
        if (Global.TRACK_ID == 0 && Integer.valueOf(2).equals(Global.ORDER_INFO.flowType)) {
            MapTrackClient.getInstance(mContext).creatTrackId();
        }
        view.initDiaplayInfo();
        view.initOrderInfo();
    }

    /**
     * Builds four photo slots for the current order into the shared Global.CACHE_PHOTOS list and
     * returns that same list, not a copy.
     */
    @Override
    public List<PhotoInfo> getPhotoDate() {
        // A non-empty cache is returned unchanged, so slots keep their taken photos across calls
        // until a successful or offline submit, or dadianSwitch, clears the list.
        if (Global.CACHE_PHOTOS.size() > 0) {
            return Global.CACHE_PHOTOS;
        }

        Integer flowType = Global.ORDER_INFO.getFlowType();
        String caseType = Global.ORDER_INFO.serviceTypeName;
        // flowType 2 gets the loading-photo set. Other orders are chosen by substring match on
        // serviceTypeName, which must be non-null here.
        if (Integer.valueOf(2).equals(flowType)) {
            PhotoInfo pInfos1 = new PhotoInfo();
            pInfos1.photoName = "完成装车照片";
            pInfos1.photoTip = "车辆正后方2-3米45度角拍摄整车被牵引或已拖放在平板车上的照片，照片要清晰显示被救车辆车牌号码";
            pInfos1.photoContract = "2131427345";
            // Only slots with mustPhoto set are required; the two "其他" slots below are optional
            // extras with no tip or contract value.
            pInfos1.mustPhoto = true;
            Global.CACHE_PHOTOS.add(pInfos1);

            PhotoInfo pInfos2 = new PhotoInfo();
            pInfos2.photoName = "架小轮照片";
            pInfos2.photoTip = "如有架小轮，需清晰体现被救车辆架小轮的情况，以及小轮数量，否则无法结算";
            pInfos2.photoContract = "2131427344";
            Global.CACHE_PHOTOS.add(pInfos2);


            PhotoInfo pInfos3 = new PhotoInfo();
            pInfos3.photoName = "其他";
            Global.CACHE_PHOTOS.add(pInfos3);

            PhotoInfo pInfos4 = new PhotoInfo();
            pInfos4.photoName = "其他";
            Global.CACHE_PHOTOS.add(pInfos4);

        } else {
            // The "困境" service type gets three required slots plus one optional slot.
            if (caseType.contains("困境")) {//困境操作
            /*1 整车处于困境中的照片 必须
            2 施救过程照片 必须
            3 整车脱离困境的照片 必须*/
                PhotoInfo pInfos1 = new PhotoInfo();
                pInfos1.photoName = "整车处于困境中的照片";
                pInfos1.photoTip = "照片要清晰显示被救车辆车牌号码及周边环境";
                pInfos1.photoContract = "2131427412";
                pInfos1.mustPhoto = true;
                Global.CACHE_PHOTOS.add(pInfos1);

                PhotoInfo pInfos2 = new PhotoInfo();
                pInfos2.photoName = "施救过程照片";
                pInfos2.photoTip = "施救过程中照片要清晰显示被救车辆车牌号码及周边环境,需体现非拖车设备自带的辅助工具";
                pInfos2.photoContract = "2131427405";
                pInfos2.mustPhoto = true;
                Global.CACHE_PHOTOS.add(pInfos2);


                PhotoInfo pInfos3 = new PhotoInfo();
                pInfos3.photoName = "整车脱离困境的照片";
                pInfos3.photoTip = "照片要清晰显示被救车辆车牌号码及周边环境";
                pInfos3.photoContract = "2131427430";
                pInfos3.mustPhoto = true;
                Global.CACHE_PHOTOS.add(pInfos3);


                PhotoInfo pInfos4 = new PhotoInfo();
                pInfos4.photoName = "其他";
                Global.CACHE_PHOTOS.add(pInfos4);

            } else if (caseType.contains("搭电")) {
            /*1 被救车辆仪表盘照片 必须
            2 救援现场照片 必须
            3 搭电接线照片 必须*/

                PhotoInfo pInfos1 = new PhotoInfo();
                pInfos1.photoName = "被救车辆仪表盘照片";
                pInfos1.photoTip = "搭电服务需拍摄被救车辆仪表盘，确认被救车辆搭电前未打开电门";
                pInfos1.photoContract = "2131427340";
                pInfos1.mustPhoto = true;
                Global.CACHE_PHOTOS.add(pInfos1);

                PhotoInfo pInfos2 = new PhotoInfo();
                pInfos2.photoName = "救援现场照片";
                pInfos2.photoTip = "在被救车辆正前方2-3米处45度角拍摄整车，照片必须清晰反映救援项目、被救车辆车牌号码与车辆外观(被救援车辆机盖必须是打开状态)";
                pInfos2.photoContract = "2131427335";
                pInfos2.mustPhoto = true;
                Global.CACHE_PHOTOS.add(pInfos2);


                PhotoInfo pInfos3 = new PhotoInfo();
                pInfos3.photoName = "搭电接线照片";
                pInfos3.photoTip = "搭电必须体现正负极连接状态";
                pInfos3.photoContract = "2131427404";
                pInfos3.mustPhoto = true;
                Global.CACHE_PHOTOS.add(pInfos3);


                PhotoInfo pInfos4 = new PhotoInfo();
                pInfos4.photoName = "其他";
                Global.CACHE_PHOTOS.add(pInfos4);

                // Only this jump-start branch tells the view to show the switch text. Tapping it
                // presumably leads to dadianSwitch, which rebuilds the slots.
                view.setDadianSwitchContent("搭电装置不在前引擎盖下方? 点这里");

            } else {//其他操作
            /*1 救援现场照片 必须*/

                PhotoInfo pInfos1 = new PhotoInfo();
                // Any other service type has one required scene photo and three optional "其他"
                // slots.
                pInfos1.photoName = "救援现场照片";
                pInfos1.photoTip = "在被救车辆正前方2-3米处45度角拍摄整车，照片必须清晰反映救援项目、被救车辆车牌号码与车辆外观" +
                        "(现场抢修、加水、加油照片拍摄时被救援车辆机盖必须是打开状态；换胎照片拍摄时被救援车辆的轮胎必须是被卸下的)";
                pInfos1.photoContract = "2131165364";
                pInfos1.mustPhoto = true;
                Global.CACHE_PHOTOS.add(pInfos1);

                PhotoInfo pInfos2 = new PhotoInfo();
                pInfos2.photoName = "其他";
                Global.CACHE_PHOTOS.add(pInfos2);


                PhotoInfo pInfos3 = new PhotoInfo();
                pInfos3.photoName = "其他";
                Global.CACHE_PHOTOS.add(pInfos3);

                PhotoInfo pInfos4 = new PhotoInfo();
                pInfos4.photoName = "其他";
                Global.CACHE_PHOTOS.add(pInfos4);
            }
        }

        return Global.CACHE_PHOTOS;
    }

    /**
     * Discards all cached slots, including any photos already taken, and rebuilds four slots for
     * the chosen jump-start layout.
     */
    @Override
    public List<PhotoInfo> dadianSwitch(int dadianType) {
        Global.CACHE_PHOTOS.clear();
        // Type 1 repeats the standard jump-start set from getPhotoDate. Any other value selects an
        // alternate set where all four slots are required and none is optional.
        if (1 == dadianType) {
            PhotoInfo pInfos1 = new PhotoInfo();
            pInfos1.photoName = "被救车辆仪表盘照片";
            pInfos1.photoTip = "搭电服务需拍摄被救车辆仪表盘，确认被救车辆搭电前未打开电门";
            pInfos1.photoContract = "2131427340";
            pInfos1.mustPhoto = true;
            Global.CACHE_PHOTOS.add(pInfos1);

            PhotoInfo pInfos2 = new PhotoInfo();
            pInfos2.photoName = "救援现场照片";
            pInfos2.photoTip = "在被救车辆正前方2-3米处45度角拍摄整车，照片必须清晰反映救援项目、被救车辆车牌号码与车辆外观(被救援车辆机盖必须是打开状态)";
            pInfos2.photoContract = "2131427335";
            pInfos2.mustPhoto = true;
            Global.CACHE_PHOTOS.add(pInfos2);


            PhotoInfo pInfos3 = new PhotoInfo();
            pInfos3.photoName = "搭电接线照片";
            pInfos3.photoTip = "搭电必须体现正负极连接状态";
            pInfos3.photoContract = "2131427404";
            pInfos3.mustPhoto = true;
            Global.CACHE_PHOTOS.add(pInfos3);

            PhotoInfo pInfos4 = new PhotoInfo();
            pInfos4.photoName = "其他";
            Global.CACHE_PHOTOS.add(pInfos4);
        } else {
            PhotoInfo pInfos1 = new PhotoInfo();
            pInfos1.photoName = "正面45度角拍摄包含带车牌整车照片";
            pInfos1.mustPhoto = true;
            pInfos1.photoContract = "2131427338";
            Global.CACHE_PHOTOS.add(pInfos1);


            PhotoInfo pInfos2 = new PhotoInfo();
            pInfos2.photoName = "搭电位置远景照片";
            pInfos2.mustPhoto = true;
            pInfos2.photoContract = "2131427337";
            Global.CACHE_PHOTOS.add(pInfos2);

            PhotoInfo pInfos3 = new PhotoInfo();
            pInfos3.photoName = "包含行驶证在内的搭电操作照片";
            pInfos3.photoTip = "行驶证有效信息与搭电操作过程需在一张照片上体现";
            pInfos3.photoContract = "2131427336";
            pInfos3.mustPhoto = true;
            Global.CACHE_PHOTOS.add(pInfos3);


            PhotoInfo pInfos4 = new PhotoInfo();
            pInfos4.photoName = "车架号照片证明被救车辆的有效信息";
            pInfos4.mustPhoto = true;
            pInfos4.photoContract = "2131427334";
            Global.CACHE_PHOTOS.add(pInfos4);

        }
        return Global.CACHE_PHOTOS;
    }

    /**
     * Validates required photos by slot name, then uploads the operation when the network is up,
     * or records it offline after repeated failures.
     */
    @Override
    public void commitPhoto(Boolean isCamera, List<PhotoInfo> info) {//上传操作照片
        // The check matches photoName strings, not the mustPhoto flag, so renaming a required slot
        // also means updating this chain. The first missing one shows a toast and aborts with no
        // loading shown.
        for (PhotoInfo photoInfo : info) {
            if ("完成装车照片".equals(photoInfo.photoName) && TextUtils.isEmpty(photoInfo.photoPath)) {
                Toast.makeText(mContext, "请拍摄完成装车照片", Toast.LENGTH_SHORT).show();
                return;
            } else if ("被救车辆仪表盘照片".equals(photoInfo.photoName) && TextUtils.isEmpty(photoInfo.photoPath)) {
                Toast.makeText(mContext, "请拍摄仪表盘照片", Toast.LENGTH_SHORT).show();
                return;
            } else if ("救援现场照片".equals(photoInfo.photoName) && TextUtils.isEmpty(photoInfo.photoPath)) {
                Toast.makeText(mContext, "请拍摄救援现场照片", Toast.LENGTH_SHORT).show();
                return;
            } else if ("搭电接线照片".equals(photoInfo.photoName) && TextUtils.isEmpty(photoInfo.photoPath)) {
                Toast.makeText(mContext, "请拍摄搭电接线照片", Toast.LENGTH_SHORT).show();
                return;
            } else if ("整车处于困境中的照片".equals(photoInfo.photoName) && TextUtils.isEmpty(photoInfo.photoPath)) {
                Toast.makeText(mContext, "请拍摄整车处于困境中的照片", Toast.LENGTH_SHORT).show();
                return;
            } else if ("施救过程照片".equals(photoInfo.photoName) && TextUtils.isEmpty(photoInfo.photoPath)) {
                Toast.makeText(mContext, "请拍摄施救过程照片", Toast.LENGTH_SHORT).show();
                return;
            } else if ("整车脱离困境的照片".equals(photoInfo.photoName) && TextUtils.isEmpty(photoInfo.photoPath)) {
                Toast.makeText(mContext, "请拍摄整车脱离困境的照片", Toast.LENGTH_SHORT).show();
                return;
            } else if ("正面45度角拍摄包含带车牌整车照片".equals(photoInfo.photoName) && TextUtils.isEmpty(photoInfo.photoPath)) {
                Toast.makeText(mContext, "请拍摄正面45度角拍摄包含带车牌整车照片", Toast.LENGTH_SHORT).show();
                return;
            } else if ("搭电位置远景照片".equals(photoInfo.photoName) && TextUtils.isEmpty(photoInfo.photoPath)) {
                Toast.makeText(mContext, "请拍摄搭电位置远景照片", Toast.LENGTH_SHORT).show();
                return;
            } else if ("包含行驶证在内的搭电操作照片".equals(photoInfo.photoName) && TextUtils.isEmpty(photoInfo.photoPath)) {
                Toast.makeText(mContext, "请拍摄包含行驶证在内的搭电操作照片", Toast.LENGTH_SHORT).show();
                return;
            } else if ("车架号照片证明被救车辆的有效信息".equals(photoInfo.photoName) && TextUtils.isEmpty(photoInfo.photoPath)) {
                Toast.makeText(mContext, "请拍摄车架号照片证明被救车辆的有效信息", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        // The loading indicator is shown before any network work, so every exit path below must
        // call endSimpleLoading.
        view.showSimpleLoading("正在提交");

        // Pending offline data is sent before this step, whether or not the network is currently
        // active.
        model.uploadOfflineData();

        if (Global.isNetActive) {

            // A tow order cannot be submitted without a track ID. The track is restarted and the
            // submit is abandoned, so the operator has to press submit again once it is ready.
            if (Global.TRACK_ID == 0 && Integer.valueOf(2).equals(Global.ORDER_INFO.flowType)) {
                Toast.makeText(mContext, "轨迹初始化中，请稍后", Toast.LENGTH_SHORT).show();
                MapTrackClient.getInstance(mContext).stopTrack();
                MapTrackClient.getInstance(mContext).creatTrackId();
                view.endSimpleLoading();
                return;
            }

            // Form fields sent with the photos. nextTaskState is read before the order's own state
            // is advanced on success, and offlineMode "0" marks an online submit.
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", "OPERATION")
                    .addFormDataPart("taskId", "" + Global.ORDER_INFO.taskId)
                    .addFormDataPart("vehicleId", "" + Global.VEHICLE_INFO.vehicleId)
                    .addFormDataPart("nextTaskState", Global.NEXT_STATUS())
                    .addFormDataPart("operateTime", "" + System.currentTimeMillis())
                    .addFormDataPart("flowType", "" + Global.ORDER_INFO.flowType)
                    .addFormDataPart("offlineMode", "0")
                    .addFormDataPart("traceIdBC", "" + Global.TRACK_ID);

            // userId is added only when SYS_VERSION is 1; the offline record below follows the
            // same rule.
            if (1 == Global.SYS_VERSION) {
                builder.addFormDataPart("userId", "" + Global.USER_INFO.userId);
            }

            // The builder is used only for its text parts, which are copied into a mutable list so
            // that file parts can be appended.
            List<MultipartBody.Part> ps = builder.build().parts();
            ArrayList<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
            parts.addAll(ps);


            // The part name comes from the slot position, not from a running count. With photos in
            // slots 1 and 3 only, the parts are img1 and img3, with no img2.
            for (int i = 0; i < info.size(); i++) {
                if (!TextUtils.isEmpty(info.get(i).photoPath)) {
                    File file = new File(info.get(i).photoPath);
                    if (file.exists()) {
                        // Paths whose file no longer exists are silently skipped.
                        parts.add(RequestFactory.createFilePart("img" + (i + 1), FileKit.checkFile(mContext, file, FileKit.DEFAULT_LENGTH)));
                    }
                }
            }

            // The upload runs asynchronously; both callbacks below read Global state at the time
            // they fire, not at submit time.
            model.taskUpload(parts).subscribe(new BaseObserver<String>(view.getContext()) {
                @Override
                public void doSuccess(String result) {

                    // Tracking is resumed for tow orders once the step is accepted.
                    if (Global.TRACK_ID != 0 && Integer.valueOf(2).equals(Global.ORDER_INFO.flowType)) {
                        MapTrackClient.getInstance(mContext).startTrackId(Global.TRACK_ID);
                    }
                    // Clearing this flag resets the failure counter used in doFailure, so a later
                    // 999 error starts again from the first-failure branch.
                    Global.isNetUpState = false;
                    view.endSimpleLoading();

                    // Any saved offline state for this task is dropped, since the server now holds
                    // the real state. Task IDs are compared as trimmed strings.
                    List<OffLineState> states = model.queryOffLineState();
                    if (states != null && states.size() > 0) {
                        for (OffLineState state : states) {
                            if (state.taskId.toString().trim().equals(Global.ORDER_INFO.taskId.toString().trim())) {
                                model.deleteOffLineState(state);
                            }
                        }
                    }
                    // The order is advanced before routing, so GET_ROUTER picks the screen for the
                    // new state. The photo cache is cleared so the next step starts with fresh
                    // slots.
                    Global.ORDER_INFO.setTaskState(Global.NEXT_STATUS());
                    Global.CACHE_PHOTOS.clear();
                    view.navigate(Global.GET_ROUTER(Global.ORDER_INFO.getTaskState()));
                    view.activityFinish();
                }

                @Override
                public void doFailure(int code, String msg) {
                    // Every failure ends the loading and shows the server message. Only code 999
                    // goes on to the offline handling.
                    view.endSimpleLoading();
                    Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
                    if (4 != code && 999 == code) {

                        // Offline fallback needs two 999 failures in a row. On the first, the flag
                        // is off, so it is only set and the operator stays on this screen. On the
                        // second, with the flag already on, the step is saved offline and the flag
                        // is reset.
                        if (Global.isNetUpState) {
                            Global.isNetUpState = false;
                            // The offline record carries the same values as the online form, so it
                            // can be sent later by the offline upload path.
                            OffLineUploadInfo uploadInfo = new OffLineUploadInfo();
                            uploadInfo.uploadType = "OPERATION";
                            uploadInfo.taskId = Global.ORDER_INFO.getTaskId();
                            if (Global.SYS_VERSION == 1) {
                                uploadInfo.userId = Global.USER_INFO.userId;
                            }
                            uploadInfo.nextTaskState = Global.NEXT_STATUS();
                            uploadInfo.vehicleId = Global.VEHICLE_INFO.vehicleId;
                            uploadInfo.operateTime = "" + System.currentTimeMillis();
                            uploadInfo.flowType = Global.ORDER_INFO.flowType;
                            uploadInfo.traceIdBC = "" + Global.TRACK_ID;
                            // Non-empty photo paths are joined with ";" in slot order, skipping
                            // empty slots. Paths "a.jpg" in slot 1 and "c.jpg" in slot 3 give
                            // "a.jpg;c.jpg". Unlike the online path, file existence is not checked
                            // here.
                            String photoPaths = "";
                            for (int i = 0; i < info.size(); i++) {
                                if (!TextUtils.isEmpty(info.get(i).photoPath)) {
                                    if (photoPaths.isEmpty()) {
                                        photoPaths = info.get(i).photoPath;
                                    } else {
                                        photoPaths += ";" + info.get(i).photoPath;
                                    }
                                }
                            }
                            uploadInfo.paths = photoPaths;
                            model.saveOffLineUpload(uploadInfo);

                            Toast.makeText(mContext, "网络原因，当前进行离线操作", Toast.LENGTH_SHORT).show();
                            // The order is advanced locally as if the upload had succeeded, so the
                            // next screen matches the offline state saved below.
                            Global.ORDER_INFO.setTaskState(Global.NEXT_STATUS());

                            //保存离线状态
                            List<OffLineState> states = model.queryOffLineState();
                            // Any earlier offline state for this task is removed first, so it is
                            // replaced by a single row holding the advanced state rather than
                            // duplicated.
                            if (states != null && states.size() > 0) {
                                for (OffLineState state : states) {
                                    if (state.taskId.toString().trim().equals(Global.ORDER_INFO.taskId.toString().trim())) {
                                        model.deleteOffLineState(state);
                                    }
                                }
                            }
                            OffLineState offLineState = new OffLineState();
                            offLineState.taskId = Global.ORDER_INFO.taskId;
                            offLineState.taskState = Global.ORDER_INFO.taskState;
                            model.addOfflineState(offLineState);

                            // Navigation and clearing mirror the success path, so the operator
                            // moves on even though the data is still only stored on the device.
                            view.navigate(Global.GET_ROUTER(Global.ORDER_INFO.getTaskState()));
                            Global.CACHE_PHOTOS.clear();
                            view.finishActivity();
                        } else {
                            Global.isNetUpState = true;
                        }
                    }
                }
            });
        } else {
            // Without a network connection nothing is sent or saved offline; the operator must
            // retry from a place with coverage.
            Toast.makeText(mContext, "当前无网络，请于有网络的位置执行此操作", Toast.LENGTH_SHORT).show();
            view.endSimpleLoading();
        }
    }

    @Override
    public void checkHoldon() {

    }
}
