/*
 * Presenter that fills any missing order and vehicle globals, supplies the photo slots and submits
 * them. init must run first, because giveUp reads Global.ORDER_INFO and Global.VEHICLE_INFO, which
 * init fills before calling the view's initDisplay. The slots live in Global.CACHE_PHOTOS and are
 * shared with the activity's list, so photos survive leaving and reopening the screen until a
 * successful submit clears them. On success, tracking stops, the stored login record's vehicle
 * state is reset to 0, and the app moves to the standby page.
 */
package com.za.rescue.dealer.ui.giveUp;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.router.RsaRouter;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;
import com.za.rescue.dealer.ui.login.LoginInfo;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleBean;
import com.za.rescue.dealer.utils.FileKit;
import com.za.rescue.dealer.utils.MapTrackClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class GiveUpP extends BaseP implements GiveUpC.P {

    private GiveUpM model;
    private GiveUpC.V view;

    public GiveUpP(GiveUpC.V view) {
        this.view = view;
        mContext = view.getContext();
        model = new GiveUpM(view);
    }

    @Override
    public void init() {
        if (Global.ORDER_INFO == null) {
            // Filled from the model only when absent, so an order already held in memory is kept.
            Global.ORDER_INFO = model.getOrder();

        }
        if (Global.VEHICLE_INFO == null) {
            VehicleBean vehicleBean = new VehicleBean();
            LoginInfo loginInfo = DbManager.getInstance(mContext).queryLoginInfo();
            // Requires a stored login record whose vehicle id is numeric, since Integer.parseInt
            // throws on a null or non-numeric string.
            vehicleBean.vehicleId = Integer.parseInt(loginInfo.getVehicleId());
            vehicleBean.vehicleState = loginInfo.getVehicleState();

            Global.VEHICLE_INFO = vehicleBean;

        }
        // The view builds its list only after both globals are set.
        view.initDisplay();
    }

    @Override
    public List<PhotoInfo> getPhotoDate() {
        // Cached slots are reused so photos taken earlier stay in place; the cache is cleared only
        // after a successful submit. Slots another step left (this page is opened from the order
        // details of any step) are replaced by this page's own.
        if (Global.CACHE_PHOTOS.size() > 0 && "空驶照片".equals(Global.CACHE_PHOTOS.get(0).photoName)) {
            return Global.CACHE_PHOTOS;
        }
        Global.CACHE_PHOTOS.clear();

        // Builds four slots. The first is required and carries a tip, and the other three are
        // optional and share one name. giveUp checks only the required slot, matching it by name.
        PhotoInfo pInfos1 = new PhotoInfo();
        pInfos1.photoName = "空驶照片";
        pInfos1.photoTip = "需要体现救援车辆行驶至停止点的周边环境与路标等";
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

        return Global.CACHE_PHOTOS;

    }

    @Override
    public void giveUp(List<PhotoInfo> info) {
        // An empty list gets the same prompt as a missing required photo.
        if (info == null || info.size() == 0) {
            Toast.makeText(mContext, "请拍摄空驶照片照片", Toast.LENGTH_SHORT).show();
            return;
        }
        for (PhotoInfo photo : info) {
            // Only slots with the required slot's name must have a path, so the optional slots may
            // stay empty.
            if ("空驶照片".equals(photo.photoName)) {
                if (TextUtils.isEmpty(photo.photoPath)) {
                    Toast.makeText(mContext, "请拍摄空驶照片照片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

        }

        // The loading dialog appears before the location check, so every early return after this
        // point has to end it again.
        view.showSimpleLoading("正在提交");
        model.uploadOfflineData();
        MultipartBody.Builder params = new MultipartBody.Builder().setType(MultipartBody.FORM);
        params.addFormDataPart("taskId", Global.ORDER_INFO.taskId + "")
                .addFormDataPart("vehicleId", Global.VEHICLE_INFO.vehicleId + "");

        // A latitude of exactly 0 counts as no location fix. Without a fix, the submit stops and
        // nothing is sent.
        if (Global.CURRENT_LOC != null && Global.CURRENT_LOC.getLatitude() != 0) {
            Log.d("Address", Global.CURRENT_LOC.getAddress());
            params.addFormDataPart("lat", Global.CURRENT_LOC.getLatitude() + "").addFormDataPart("lng", Global.CURRENT_LOC.getLongitude() + "")
                    .addFormDataPart("address", Global.CURRENT_LOC.getAddress());
        } else {
            //gps定位未开启，无法获取到当前位置
            Toast.makeText(mContext, "无法获取当前位置，请检查定位功能是否打开", Toast.LENGTH_SHORT).show();
            view.endSimpleLoading();
            return;
        }
        // userId is added only when Global.SYS_VERSION equals 1.
        if (1 == Global.SYS_VERSION) {
            params.addFormDataPart("userId", Global.USER_INFO.userId + "");
        }
        // The form fields are copied into a new list so that the photo parts can be appended after
        // them.
        List<MultipartBody.Part> ps = params.build().parts();
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.addAll(ps);

        // Iterates Global.CACHE_PHOTOS rather than the passed list. The two hold the same slot
        // objects when the list came from getPhotoDate.
        for (int i = 0; i < Global.CACHE_PHOTOS.size(); i++) {
            if (!TextUtils.isEmpty(Global.CACHE_PHOTOS.get(i).photoPath)) {
                File file = new File(Global.CACHE_PHOTOS.get(i).photoPath);
                if (file.exists()) {
                    // Field names follow the slot index, so slot 0 uploads as img1 and slot 3 as
                    // img4; empty slots and missing files are skipped, leaving gaps in the
                    // numbering.
                    parts.add(RequestFactory.createFilePart("img" + (i + 1), FileKit.checkFile(mContext, file, FileKit.DEFAULT_LENGTH)));
                }
            }

        }

        model.giveUpTask(parts).subscribe(new BaseObserver<String>(view.getContext()) {
            @Override
            public void doSuccess(String it) {
                view.endSimpleLoading();
                // Clearing the cache makes the next opening of the screen build fresh, empty
                // slots.
                Global.CACHE_PHOTOS.clear();
                MapTrackClient.getInstance(mContext).stopTrack();
                LoginInfo loginInfo = DbManager.getInstance(mContext).queryLoginInfo();
                loginInfo.setVehicleState(0);
                // The login record with vehicle state 0 replaces the stored one by a delete
                // followed by a save, not an in-place update.
                DbManager.getInstance(mContext).deleteLoginInfo();
                DbManager.getInstance(mContext).saveLoginInfo(loginInfo);
                RsaRouter.navigate(mContext, "/page/Standby");
                view.finishActivity();
            }

            @Override
            public void doFailure(int code, String msg) {
                // On failure the slots and the screen stay as they were, so the user can submit
                // again.
                Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
                view.endSimpleLoading();
            }
        });


    }
}
