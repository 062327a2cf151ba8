/*
 * Presenter for the repair screen: keeps the ordered list of selected photo paths, reports a
 * maximum of three to the activity, and pushes the whole list back to the view after every change.
 * submit builds a multipart request from the fee, the vehicle id in Global.VEHICLE_INFO and user
 * identity fields chosen by Global.SUPPLIER_VERIFY. It attaches each photo file that still exists
 * and sends the request on the io scheduler, handling the result on the main thread.
 */
package com.za.rescue.dealer.ui.repair;

import android.util.Log;
import android.widget.Toast;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.repair.bean.RepairBean;
import com.za.rescue.dealer.ui.repair.bean.RepairRequest;
import com.za.rescue.dealer.utils.FileKit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RepairP extends BaseP implements RepairC.P {

    private RepairC.V mV;

    private static final int MAX_PHOTO_NUM = 3;

    private List<String> imgs = new ArrayList<>();

    public RepairP(RepairC.V view) {
        mV = view;
        mContext = mV.getContext();
    }


    @Override
    public int getMaxPhotoNum() {
        return MAX_PHOTO_NUM;
    }

    @Override
    public List<String> getImgs() {
        // Returns the live list, not a copy; the activity reads its size and indexes it by pager
        // position.
        return imgs;
    }


    @Override
    public void addPhoto(String paths) {
        // The album returns several paths joined by '#', e.g. "a.jpg#b.jpg" adds two entries;
        // duplicates are not filtered.
        for (String path : paths.split("#")) {
            imgs.add(path);
        }
        mV.setVpData(imgs);
    }

    @Override
    public void deletePhoto(String path) {
        // Removing through the iterator is allowed during iteration, and every entry equal to the
        // path is dropped, not only the first.
        for (Iterator<String> iterator = imgs.iterator(); iterator.hasNext(); ) {
            String p = iterator.next();
            if (path.equals(p))
                iterator.remove();
        }
        mV.setVpData(imgs);
    }

    @Override
    public void submit(String amount) {
        // Only vehicleId is read back from this request; the fee part is built from amount
        // directly.
        RepairRequest request = new RepairRequest(Global.VEHICLE_INFO.vehicleId, amount);

        Map<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("vehicleId", RequestFactory.createFormBody(request.vehicleId + ""));
        bodyMap.put("fee", RequestFactory.createFormBody(amount));

        // A value of 1 sends only userId; any other value sends jobNum and phone instead.
        if (Global.SUPPLIER_VERIFY == 1) {
            bodyMap.put("userId", RequestFactory.createFormBody(Global.USER_INFO.userId + ""));
        } else {
            bodyMap.put("jobNum", RequestFactory.createFormBody(Global.USER_INFO.jobNumber));
            bodyMap.put("phone", RequestFactory.createFormBody(Global.USER_INFO.userPhone));
        }

        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        if (imgs.size() != 0) {
            for (int i = 0; i < imgs.size(); i++) {
                File file = new File(imgs.get(i));
                // Paths that no longer exist on disk are skipped without any notice.
                if (file.exists()) {
                    // Each existing file passes through FileKit.checkFile with DEFAULT_LENGTH
                    // before becoming a part, and all parts share the field name "img".
                    parts.add(RequestFactory.createFilePart("img", FileKit.checkFile(mContext, file, FileKit.DEFAULT_LENGTH)));
                }
            }
        }

        // Network work runs on the io scheduler and callbacks on the main thread, so the toasts
        // and activityFinish run on the UI thread.
        RsaApi.getDefaultService(mContext)
                .repair(parts, bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepairBean>(mContext) {
                    @Override
                    public void doSuccess(RepairBean repairBean) {
                        Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
                        mV.activityFinish();
                    }

                    @Override
                    public void doFailure(int code, String msg) {
                        Log.e("RepairP", "code:" + code);
                        Log.e("RepairP", msg);
                        Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
