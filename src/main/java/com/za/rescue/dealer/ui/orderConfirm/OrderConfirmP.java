/*
 * Drives the order settlement screen: it fills the shared Global order and vehicle state when
 * absent, totals fee inputs, and checks and submits the settlement form. Both submit paths
 * validate the inputs and build multipart form fields from them and from Global data. They attach
 * photo and signature files, push pending offline data through the model, and wait 3 seconds
 * before checking whether that upload finished. Only then is the settlement posted; on success the
 * task's offline-state rows are deleted, Global.ORDER_INFO moves to the next status and the view
 * navigates to that status's route. It also polls the server for trace distances and saves fuel
 * records.
 */
package com.za.rescue.dealer.ui.orderConfirm;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;
import com.za.rescue.dealer.ui.login.LoginInfo;
import com.za.rescue.dealer.ui.orderConfirm.bean.GetTraceDistanceRequest;
import com.za.rescue.dealer.ui.orderConfirm.bean.PaymentInfo;
import com.za.rescue.dealer.ui.orderConfirm.bean.TraceDistanceBean;
import com.za.rescue.dealer.ui.standby.bean.AddOilRequest;
import com.za.rescue.dealer.ui.standby.bean.OffLineState;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoBean;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleBean;
import com.za.rescue.dealer.utils.BigDecimalUtil;
import com.za.rescue.dealer.utils.FileKit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MultipartBody;

/**
 * Presenter half of OrderConfirmC: the view supplies the context, loading indicator, toasts and
 * navigation, while OrderConfirmM supplies order data, offline-state storage and the network
 * calls.
 */
public class OrderConfirmP extends BaseP implements OrderConfirmC.P {
    private OrderConfirmC.V view;
    private OrderConfirmM model;

    /**
     * Counts successful getTraceDistance responses and caps its retry loop; only incremented here,
     * so once it reaches 5 no more retries are scheduled by this presenter.
     */
    private int time;
    public OrderConfirmP(OrderConfirmC.V view) {
        //在容器初始化Activity时，将view传入P层
        this.view = view;
        // mContext comes from BaseP and is used below for toasts and database access when the view
        // is not referenced directly.
        mContext = view.getContext();
        model = new OrderConfirmM(view);
    }

    @Override
    public void init() {
        // Globals are filled only when empty, so an order already loaded elsewhere is kept;
        // STATUS_FLOW is the order's flow string split on commas.
        if (Global.ORDER_INFO == null) {
            Global.ORDER_INFO = model.getOrder();
            Global.STATUS_FLOW = Global.ORDER_INFO.getFlow().split(",");
        }
        if (Global.VEHICLE_INFO == null) {
            VehicleBean vehicleBean = new VehicleBean();
            LoginInfo loginInfo = DbManager.getInstance(mContext).queryLoginInfo();
            // Integer.parseInt throws NumberFormatException if the stored vehicle id is null or
            // not a whole number.
            vehicleBean.vehicleId = Integer.parseInt(loginInfo.getVehicleId());
            vehicleBean.vehicleState = loginInfo.getVehicleState();
            Global.VEHICLE_INFO = vehicleBean;
            Global.SUPPLIER_VERIFY = loginInfo.getSupplierType();
        }

        // Calling equals on Integer.valueOf(2) works with a null flow type, which counts as "not
        // 2" and hides the B-C distance.
        if (!Integer.valueOf(2).equals(Global.ORDER_INFO.getFlowType())) {
            view.hideBcDistance();
        }
    }

    @Override
    public void initOrderInfo() {
        // Pairs the model's current order with the payment rows saved in the local database so the
        // view can fill the form.
        List<PaymentInfo> paymentList = DbManager.getInstance(view.getContext()).queryInfoList();
        view.initOrderInfo(model.getCurrentOrder(), paymentList);
    }

    @Override
    public List<PhotoInfo> getPhotoDate() {
        List<PhotoInfo> PhotoInfos = new ArrayList<>();
        // Either branch returns one required vehicle condition checklist entry; flow type 2
        // differs only in asking for both customer and receiving party signatures and in its
        // photoContract value. confirmState and confirmStateSupplier find this entry by the same
        // photoName, so the name must stay identical in all three places.
        if (Integer.valueOf(2).equals(Global.ORDER_INFO.getFlowType())){
            PhotoInfo pInfos = new PhotoInfo();
            pInfos.photoName = "车辆状况检查表";
            pInfos.photoTip = "要求有客户和接车方签字确认";
            pInfos.photoContract = "2131427435";
            pInfos.mustPhoto = true;
            PhotoInfos.add(pInfos);
        }
        else {
            PhotoInfo pInfos = new PhotoInfo();
            pInfos.photoName = "车辆状况检查表";
            pInfos.photoTip = "要求有客户签字确认";
            pInfos.photoContract = "2131427436";
            pInfos.mustPhoto = true;
            PhotoInfos.add(pInfos);
        }
        return PhotoInfos;
    }

    @Override
    public String feeTotal(String fee1, String fee2, String fee3, String fee4, String fee5) {
        // Null means no non-empty fee has been seen yet: the first non-empty value is taken as is,
        // and each later one goes through BigDecimalUtil.add with 2 as the last argument. Example:
        // ("", "10.5", "3", "", "") skips fee1, takes 10.5, then adds 3. With all five empty the
        // result is "0".
        BigDecimal feetotal = null;
        if(!TextUtils.isEmpty(fee1)){
            feetotal = BigDecimalUtil.toBigDecimal(fee1);
        }
        if(!TextUtils.isEmpty(fee2)){
            if(feetotal == null){
                feetotal = BigDecimalUtil.toBigDecimal(fee2);
            }
            else {
                feetotal = BigDecimalUtil.add(feetotal,BigDecimalUtil.toBigDecimal(fee2),2);
            }
        }

        if(!TextUtils.isEmpty(fee3)){
            if(feetotal == null){
                feetotal = BigDecimalUtil.toBigDecimal(fee3);
            }
            else {
                feetotal = BigDecimalUtil.add(feetotal,BigDecimalUtil.toBigDecimal(fee3),2);
            }
        }
        if(!TextUtils.isEmpty(fee4)){
            if(feetotal == null){
                feetotal = BigDecimalUtil.toBigDecimal(fee4);
            }
            else {
                feetotal = BigDecimalUtil.add(feetotal,BigDecimalUtil.toBigDecimal(fee4),2);
            }
        }
        if(!TextUtils.isEmpty(fee5)){
            if(feetotal == null){
                feetotal = BigDecimalUtil.toBigDecimal(fee5);
            }
            else {
                feetotal = BigDecimalUtil.add(feetotal,BigDecimalUtil.toBigDecimal(fee5),2);
            }
        }
        return feetotal == null ? "0" : "" + feetotal;
    }

    @Override
    public void confirmState(String startPrice,
                             String unitPrice,
                             String mileage,
                             String basePrice,
                             String startRoadFee,
                             String carryRoadFee,
                             String waitFee,
                             String wheelNum,
                             String wheelFee,
                             String dilemmaFee,
                             String otherFee,
                             String assistFee,
                             String totalFee,
                             List<PhotoInfo> Paths,
                             final String startPhoto,
                             final String carryPhoto,
                             final Boolean isOperation,
                             String signPath) {

        // Checks run in order (checklist photo, start road-fee photo if a start fee was entered,
        // carry road-fee photo if a carry fee was entered, signature); the first failure shows a
        // toast and returns before anything is uploaded.
        for (int i = 0; i < Paths.size(); i++) {
            if ("车辆状况检查表".equals(Paths.get(i).photoName) && TextUtils.isEmpty(Paths.get(i).photoPath)) {
                Toast.makeText(view.getContext(), "请拍摄车辆状况检查表照片", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (!TextUtils.isEmpty(startRoadFee) && TextUtils.isEmpty(startPhoto)) {
            Toast.makeText(view.getContext(), "请在出发段路桥费下方，拍摄发车段路桥费照片", Toast.LENGTH_SHORT).show();
            return;
        } else if (!TextUtils.isEmpty(carryRoadFee) && TextUtils.isEmpty(carryPhoto)) {
            Toast.makeText(view.getContext(), "请在背车段路桥费下方，拍摄背车段路桥费照片", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(signPath)) {
            Toast.makeText(view.getContext(), "请补充客户签名", Toast.LENGTH_SHORT).show();
            return;
        }

        // Empty numeric inputs are sent as "0". Mileage is entered in kilometres and sent as whole
        // metres, truncated by the int cast: "12.3456" gives 12345.6 and is sent as 12345.
        // Non-numeric mileage makes Double.valueOf throw. "success" is 0 when isOperation is true
        // and 1 otherwise.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "SETTLEMENT")
                .addFormDataPart("taskId", "" + Global.ORDER_INFO.taskId)
                .addFormDataPart("vehicleId", "" + Global.VEHICLE_INFO.vehicleId)
                .addFormDataPart("nextTaskState", Global.NEXT_STATUS())
                .addFormDataPart("operateTime", System.currentTimeMillis() + "")
                .addFormDataPart("supplierType", Global.SUPPLIER_VERIFY + "")
                .addFormDataPart("settleType", Global.ORDER_INFO.settleType + "")
                .addFormDataPart("startPrice", TextUtils.isEmpty(startPrice) ? "0" : startPrice)
                .addFormDataPart("unitPrice", TextUtils.isEmpty(unitPrice) ? "0" : unitPrice)
                .addFormDataPart("mileage", TextUtils.isEmpty(mileage) ? "0" : (int)(Double.valueOf(mileage) * 1000.0) + "")//公里换算为米
                .addFormDataPart("basePrice", TextUtils.isEmpty(basePrice) ? "0" : basePrice)
                .addFormDataPart("startRoadFee", TextUtils.isEmpty(startRoadFee) ? "0" : startRoadFee)
                .addFormDataPart("carryRoadFee", TextUtils.isEmpty(carryRoadFee) ? "0" : carryRoadFee)
                .addFormDataPart("waitFee", TextUtils.isEmpty(waitFee) ? "0" : waitFee)
                .addFormDataPart("dilemmaFee", TextUtils.isEmpty(dilemmaFee) ? "0" : dilemmaFee)
                .addFormDataPart("otherFee", TextUtils.isEmpty(otherFee) ? "0" : otherFee)
                .addFormDataPart("totalFee", TextUtils.isEmpty(totalFee) ? "0" : totalFee)
                .addFormDataPart("offlineMode", "0")
                .addFormDataPart("success", (isOperation ? 0 : 1) + "");
        // SYS_VERSION 1 sends userId plus the wheel count and unit price separately. Other
        // versions send only their product: "3" and "50" give wheelFee "150". Only "" counts as
        // zero there, so null or decimal input such as "50.5" makes Integer.parseInt throw.
        if (Global.SYS_VERSION.intValue() == 1) {
            builder.addFormDataPart("userId", "" + Global.USER_INFO.userId)
                    .addFormDataPart("wheelNum", TextUtils.isEmpty(wheelNum) ? "0" : wheelNum)
                    .addFormDataPart("wheelPrice", TextUtils.isEmpty(wheelFee) ? "0" : wheelFee);
        } else {
            Integer w_num = "".equals(wheelNum) ? 0 : Integer.parseInt(wheelNum);
            Integer w_fee = "".equals(wheelFee) ? 0 : Integer.parseInt(wheelFee);
            builder.addFormDataPart("wheelFee", "" + (w_num * w_fee));
        }
        // The builder is built only to pull out its parts, so the file parts can be appended to
        // one list handed to paymentUpload.
        List<MultipartBody.Part> ps = builder.build().parts();
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.addAll(ps);

        // The start and carry road-fee photos are appended to the caller's Paths list itself. With
        // one checklist entry, the checklist becomes img1, the start photo img2 and the carry
        // photo img3.
        PhotoInfo startInfo = new PhotoInfo();
        startInfo.photoPath = startPhoto;
        Paths.add(startInfo);

        PhotoInfo carryInfo = new PhotoInfo();
        carryInfo.photoPath = carryPhoto;
        Paths.add(carryInfo);

        // The index advances even for empty paths, so part names stay tied to list position rather
        // than to how many files are actually sent.
        for (int i = 0; i < Paths.size(); i++) {
            String Path = Paths.get(i).photoPath;
            if (!TextUtils.isEmpty(Path)) {
                File file = new File(Path);
                // Files missing on disk are left out without any message; existing ones pass
                // through FileKit.checkFile with DEFAULT_LENGTH before becoming a part.
                if (file.exists()) {
                    parts.add(RequestFactory.createFilePart("img" + (i + 1), FileKit.checkFile(view.getContext(), file, FileKit.DEFAULT_LENGTH)));
                }
            }
        }
        // The signature is guaranteed non-empty by the check above.
        parts.add(RequestFactory.createFilePart("img4", FileKit.checkFile(view.getContext(), new File(signPath), FileKit.DEFAULT_LENGTH)));

        // The loading indicator shown here is ended in every branch of the delayed callback below.
        view.showSimpleLoading("正在提交");
        //上传离线数据
        model.uploadOfflineData();

        //延迟处理，判断上传结果状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 3 seconds after uploadOfflineData on the Looper thread that created the
                // Handler. The settlement is posted only if checkOffLineData reports the offline
                // records as uploaded; otherwise the user is told to resubmit.
                Boolean flag = model.checkOffLineData();
                //查询offlinestate表，检查数据是否全部上传
                if (flag) {
                    model.paymentUpload(parts).subscribe(new BaseObserver<String>(view.getContext()) {
                        @Override
                        public void doSuccess(String it) {
                            view.endSimpleLoading();
                            // The shared upload flag is reset only after the server accepts the
                            // settlement.
                            Global.isNetUpState = false;

                            //删除离线上传的缓存
                            List<OffLineState> states = model.queryOffLineState();
                            if (states != null && states.size() > 0) {
                                for (OffLineState state : states) {
                                    // Task ids are compared as trimmed strings, so only this
                                    // order's offline-state rows are deleted, whatever types the
                                    // two ids have.
                                    if (state.taskId.toString().trim().equals(Global.ORDER_INFO.taskId.toString().trim())) {
                                        model.deleteOffLineState(state);
                                    }
                                }
                            }
                            //更新订单状态
                            Global.ORDER_INFO.setTaskState(Global.NEXT_STATUS());

                            // The route is looked up after the task state was advanced, so the
                            // view opens the next step's screen before this one is finished.
                            view.navigate(Global.GET_ROUTER(Global.ORDER_INFO.getTaskState()));
                            view.finishActivity();

                        }

                        @Override
                        public void doFailure(int code, String msg) {
                            view.endSimpleLoading();
                            Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
                            // Failure code 4 also closes this screen; any other code leaves it
                            // open so the form can be resubmitted.
                            if (code == 4) {
                                view.finishActivity();
                            }
                        }
                    });
                } else {
                    Toast.makeText(mContext, "数据上传失败，请重新提交", Toast.LENGTH_SHORT).show();
                    view.endSimpleLoading();
                }
            }
        },3000L);
    }

    /**
     * Blocks the calling thread for the given milliseconds; an interrupt is only printed, not
     * rethrown.
     */
    private void delay(int time) {
        try {
            Thread.currentThread().sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Supplier variant of the settlement. It sends start and carry mileage instead of the price
     * breakdown and has no road-fee photo checks. The signature is optional here, while
     * confirmState requires it.
     */
    @Override
    public void confirmStateSupplier(String startMileage,
                                     String carryMileage,
                                     String waitFee,
                                     String wheelNum,
                                     String wheelFee,
                                     String dilemmaFee,
                                     String otherFee,
                                     String totalFee,
                                     List<PhotoInfo> Paths,
                                     final Boolean isOperation,
                                     String signPath) {

        // "".equals is tested first so Double.valueOf never sees an empty string; "0" or "0.0" is
        // rejected as zero distance.
        if ("".equals(startMileage) || Double.valueOf(startMileage) == 0) {
            Toast.makeText(mContext, "出发地-事发地距离不可为0", Toast.LENGTH_SHORT).show();
            return;
        }
        //流程类型为2时，事发地-目的地距离不可为 0
        if (Integer.valueOf(2).equals(Global.ORDER_INFO.flowType)) {
            // Same empty-or-zero test as the start mileage, applied only when the order's flow
            // type is 2.
            if ("".equals(carryMileage) || Double.valueOf(carryMileage) == 0) {
                Toast.makeText(mContext, "事发地-目的地距离不可为0", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        for (int i = 0; i < Paths.size(); i++) {
            if ("车辆状况检查表".equals(Paths.get(i).photoName) && TextUtils.isEmpty(Paths.get(i).photoPath)) {
                Toast.makeText(view.getContext(), "请拍摄车辆状况检查表照片", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "SETTLEMENT")
                .addFormDataPart("taskId", "" + Global.ORDER_INFO.taskId)
                .addFormDataPart("vehicleId", "" + Global.VEHICLE_INFO.vehicleId)
                .addFormDataPart("nextTaskState", Global.NEXT_STATUS())
                .addFormDataPart("operateTime", System.currentTimeMillis() + "")
                .addFormDataPart("supplierType", Global.SUPPLIER_VERIFY + "")
                .addFormDataPart("settleType", Global.ORDER_INFO.settleType + "")
                .addFormDataPart("carryMileage", TextUtils.isEmpty(carryMileage) ? "0" : "" + (int)(Double.valueOf(carryMileage) * 1000.0))
                .addFormDataPart("startMileage", TextUtils.isEmpty(startMileage) ? "0" : "" + (int)(Double.valueOf(startMileage) * 1000.0))
                .addFormDataPart("waitFee", TextUtils.isEmpty(waitFee) ? "0" : waitFee)
                .addFormDataPart("dilemmaFee", TextUtils.isEmpty(dilemmaFee) ? "0" : dilemmaFee)
                .addFormDataPart("otherFee", TextUtils.isEmpty(otherFee) ? "0" : otherFee)
                .addFormDataPart("totalFee", TextUtils.isEmpty(totalFee) ? "0" : totalFee)
                .addFormDataPart("offlineMode", "0")
                .addFormDataPart("success", (isOperation ? 0 : 1) + "");

        if (Global.SYS_VERSION.intValue() == 1) {
            builder.addFormDataPart("userId", "" + Global.USER_INFO.userId)
                    .addFormDataPart("wheelNum", TextUtils.isEmpty(wheelNum) ? "0" : wheelNum)
                    .addFormDataPart("wheelPrice", TextUtils.isEmpty(wheelFee) ? "0" : wheelFee);
        } else {
            // Same wheel fee product as confirmState, with the same parse rules for empty, null
            // and decimal input.
            Integer w_num = "".equals(wheelNum) ? 0 : Integer.parseInt(wheelNum);
            Integer w_fee = "".equals(wheelFee) ? 0 : Integer.parseInt(wheelFee);
            builder.addFormDataPart("wheelFee", "" + (w_num * w_fee));
        }

        List<MultipartBody.Part> ps = builder.build().parts();
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.addAll(ps);
        // Paths is not extended here, so file parts are named img1 onward from the caller's list
        // alone.
        for (int i = 0; i < Paths.size(); i++) {
            String Path = Paths.get(i).photoPath;
            if (!TextUtils.isEmpty(Path)) {
                File file = new File(Path);
                if (file.exists()) {
                    parts.add(RequestFactory.createFilePart("img" + (i + 1), FileKit.checkFile(view.getContext(), file, FileKit.DEFAULT_LENGTH)));
                }
            }
        }
        // The signature is attached as img4 only when a path was given.
        if (signPath != null && !signPath.isEmpty()) {
            parts.add(RequestFactory.createFilePart("img4", FileKit.checkFile(view.getContext(), new File(signPath), FileKit.DEFAULT_LENGTH)));
        }

        view.showSimpleLoading("正在提交");
        //上传离线数据
        model.uploadOfflineData();

        //延迟处理，判断上传结果状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Boolean flag = model.checkOffLineData();
                //查询offlinestate表，检查数据是否全部上传
                if (flag) {
                    model.paymentUpload(parts).subscribe(new BaseObserver<String>(view.getContext()) {
                        @Override
                        public void doSuccess(String it) {
                            view.endSimpleLoading();
                            Global.isNetUpState = false;

                            //删除离线上传的缓存
                            List<OffLineState> states = model.queryOffLineState();
                            if (states != null && states.size() > 0) {
                                for (OffLineState state : states) {
                                    if (state.taskId.toString().trim().equals(Global.ORDER_INFO.taskId.toString().trim())) {
                                        model.deleteOffLineState(state);
                                    }
                                }
                            }
                            //更新订单状态
                            Global.ORDER_INFO.setTaskState(Global.NEXT_STATUS());

                            view.navigate(Global.GET_ROUTER(Global.ORDER_INFO.getTaskState()));
                            view.finishActivity();

                        }

                        // Unlike confirmState, every failure code leaves the screen open.
                        @Override
                        public void doFailure(int code, String msg) {
                            view.endSimpleLoading();
                            Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(mContext, "数据上传失败，请重新提交", Toast.LENGTH_SHORT).show();
                    view.endSimpleLoading();
                }
            }
        },3000L);
    }

    /**
     * Empty: this presenter does nothing for this contract method.
     */
    @Override
    public void checkHoldon() {
    }

    @Override
    public void changeInfo() {
        // Loads the same order and payment rows as initOrderInfo but hands them to
        // checkExpenseListDiao.
        List<PaymentInfo> paymentList = DbManager.getInstance(view.getContext()).queryInfoList();
        view.checkExpenseListDiao(model.getCurrentOrder(), paymentList);
    }


    @Override
    public OrderCurrentInfoBean getOrder() {
        return model.getCurrentOrder();
    }

    @Override
    public void getTraceDistance() {
        // No request is made without an order, for an order on hold, or when the supplier type is
        // 1.
        if (Global.ORDER_INFO == null || Global.ORDER_INFO.holdon) {
            return;
        }

        if (1 == Global.SUPPLIER_VERIFY) {
            return;
        }

        model.getTraceDistance(new GetTraceDistanceRequest(Global.ORDER_INFO.taskId)).subscribe(new BaseObserver<TraceDistanceBean>(mContext) {
            @Override
            public void doSuccess(TraceDistanceBean it) {
                Log.e("TRACEAB", "it:" + JSON.toJSONString(it));
                // Both distances are shown as returned before deciding whether to retry.
                int dAB = it.getDistanceAB();
                int dBC = it.getDistanceBC();
                view.setDistAB(dAB);
                view.setDistBC(dBC);

                // Only flow type 2 with a B-C distance of 0 schedules a retry. The check inside
                // the task stops it once time reaches 5, so at most five successful requests are
                // made. Trace: the first response sets time to 1 and retries, and the fifth sets
                // it to 5, so the last task does nothing. Each retry creates its own
                // java.util.Timer, and its task runs on that Timer's background thread.
                time++;
                //事发地-目的地距离尚未算出时，3秒后重试，最多5次
                if (Integer.valueOf(2).equals(Global.ORDER_INFO.flowType) && dBC == 0) {
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (time < 5) {
                                getTraceDistance();
                            }
                        }
                    }, 3000);
                }
            }

            @Override
            public void doFailure(int code, String msg) {
                // Failures are only logged; no retry is scheduled, and time is not advanced.
                Log.e("TRACEAB", "code:" + code + "msg:" + msg);
            }
        });
    }

    @Override
    public void saveOil(Integer vehicleId, String oilFee, String oilMass, String oilMilage) {
        // Fee and mileage must be whole numbers and oil mass a decimal; any other text throws
        // NumberFormatException before a request is built.
        AddOilRequest request = new AddOilRequest();
        request.vehicleId = vehicleId;
        request.fee = Integer.parseInt(oilFee);
        request.liter = Double.parseDouble(oilMass);
        request.mileage = Integer.parseInt(oilMilage);

        // RequestFactory turns the request bean into the parameter passed to RsaApi's saveOil
        // call.
        Observable<BaseResponse<String>> observable = RsaApi.getDefaultService(mContext).saveOil(RequestFactory.getInstance().getParam(request));

        // The call runs on the io scheduler and results come back on the main thread, so the
        // callbacks can touch the view. Both end the loading indicator, and failure also shows the
        // server's message.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(view.getContext()) {
                    @Override
                    public void doSuccess(String it) {
                        view.endSimpleLoading();
                    }

                    @Override
                    public void doFailure(int code, String msg) {
                        view.endSimpleLoading();
                        Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
