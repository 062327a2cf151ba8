/*
 * Checks the user's input against the order's stored verify value and, on a match, reports the
 * task's next state to the server. All shared state lives in Global: the current order, its status
 * flow, the user, the vehicle, the cached photos and the network flags. On success, or on a
 * repeated 999 failure, it advances the order's task state and navigates to that state's page;
 * other failures only show a toast. Offline upload records and per-task offline state rows go
 * through VerifyM.
 */
package com.za.rescue.dealer.ui.verify;

import android.text.TextUtils;
import android.widget.Toast;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.standby.bean.OffLineState;
import com.za.rescue.dealer.ui.standby.bean.OffLineUploadInfo;
import com.za.rescue.dealer.ui.standby.bean.UpdateTaskRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.regex.Pattern;

public class VerifyP extends BaseP implements VerifyC.P {

    private VerifyC.V view;
    private VerifyM model;

    /**
     * The view must already provide a context, since the model is built from it here.
     */
    public VerifyP(VerifyC.V view) {
        this.view = view;
        mContext = this.view.getContext();
        model = new VerifyM(mContext);
    }

    @Override
    public void init() {
        // The order is loaded from the model only when none is held globally, and STATUS_FLOW is
        // then derived by splitting its comma-separated flow. An order already in Global keeps its
        // existing flow.
        if (Global.ORDER_INFO == null) {
            Global.ORDER_INFO = model.getOrder();
            Global.STATUS_FLOW = Global.ORDER_INFO.getFlow().split(",");
        }

        // Type 0 switches the view to skip mode, types 1 to 4 produce a hint message, and type 5
        // marks a new car; any other type leaves the view as laid out.
        switch (Global.ORDER_INFO.getVerifyType()) {
            case 0://无需验证
                view.setSkip();
                break;
            case 1://车牌号
                view.setVerifyMessage("输入完整车牌号或车牌号中的数字");
                break;
            case 2://车架号
                view.setVerifyMessage("输入完整车架号或车架号后六位");
                break;
            case 3://身份证号
                view.setVerifyMessage("输入完整身份证号或身份证号后六位");
                break;
            case 4://单证号
                view.setVerifyMessage("输入完整单证号或单证号后六位");
                break;
            case 5://新车
                view.setVerifyMessage("新车");
                break;
        }
    }

    @Override
    public void checkHoldon() {
    }

    @Override
    public void Verify(String verifyValue, String tipMsg) {
        // Builds the digits-only form of the stored value after dropping the mask stars, for plate
        // matching. For example, stored "AB12*34" becomes "AB1234" and then "1234".
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        String trim = p.matcher(Global.ORDER_INFO.getVerifyValue().replace("*", "")).replaceAll("").trim();
        Boolean verifyb = false;
        // The plate type accepts the digits-only form, the unmasked value, or the stored value
        // exactly as it is, stars included.
        if (1 == Global.ORDER_INFO.getVerifyType()) {
            if (verifyValue.equals(trim) || verifyValue.equals(Global.ORDER_INFO.getVerifyValue().replace("*", "")) || verifyValue.equals(Global.ORDER_INFO.getVerifyValue())) {
                verifyb = true;
            }
        } else if (5 == Global.ORDER_INFO.getVerifyType()) {//新车
            if (verifyValue.isEmpty()) {
                Toast.makeText(view.getContext(), "请输入完整车架号", Toast.LENGTH_SHORT).show();
                return;
            } else {
                verifyb = true;
            }
        } else {
            // Other types compare against the last six characters of the unmasked value, or the
            // whole value if it has six or fewer. For example, "ABCD123456" yields "123456"; the
            // full unmasked form and the raw stored form are also accepted.
            String desc = Global.ORDER_INFO.getVerifyValue().replace("*", "");
            if (desc.length() > 6) {
                desc = desc.substring(desc.length() - 6, desc.length());
            }
            if (verifyValue.equals(desc) || verifyValue.equals(Global.ORDER_INFO.getVerifyValue().replace("*", "")) || verifyValue.equals(Global.ORDER_INFO.getVerifyValue())) {
                verifyb = true;
            }
        }

        if (verifyb == true) {
            //上传离线数据
            view.showSimpleLoading("正在提交");
            // The offline data upload is started before this step's own request is built.
            model.uploadOfflineData();

            UpdateTaskRequest request = new UpdateTaskRequest();
            request.type = "COMMON";
            request.taskId = Global.ORDER_INFO.getTaskId();

            if (Global.SYS_VERSION == 1) {
                request.userId = Global.USER_INFO.userId;
            }
            request.nextTaskState = Global.NEXT_STATUS();//下一个状态
            request.vehicleId = Global.VEHICLE_INFO.vehicleId;
            request.operateTime = System.currentTimeMillis() + "";
            // The entered frame number is sent as newCarCode only for new-car orders; every other
            // type sends an empty string.
            if (5 == Global.ORDER_INFO.getVerifyType()) {//新车
                request.newCarCode = verifyValue;
            } else {
                request.newCarCode = "";
            }


            // The request is form-encoded and sent on the IO scheduler, and its callbacks run on
            // the main thread so they can update the view.
            RsaApi.getDefaultService(mContext)
                    .taskUpload(RequestFactory.getInstance().objectToFormData(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>(mContext) {
                        @Override
                        public void doSuccess(String it) {
                            // Success clears the recording flag and the 999 flag, so the next 999
                            // failure starts again from the first-attempt path. ROUTINE_ID grows
                            // by one for each successful verify.
                            Global.CAN_RECORD = false;
                            Global.ROUTINE_ID += 1;
                            Global.isNetUpState = false;
                            view.endSimpleLoading();

                            // Deletes every offline state row for this task, matching ids by their
                            // trimmed string form.
                            List<OffLineState> states=model.queryOffLineState();
                            if(states!=null&&states.size()>0){
                                for (OffLineState state:states
                                        ) {
                                    if(state.taskId.toString().trim().equals(Global.ORDER_INFO.taskId.toString().trim())){
                                        model.deleteOffLineState(state);
                                    }
                                }
                            }

                            Global.CACHE_PHOTOS.clear();
                            // The order moves to its next state before navigation, because the
                            // route is looked up from the state just stored.
                            Global.ORDER_INFO.setTaskState(Global.NEXT_STATUS());
                            view.navigate(Global.GET_ROUTER(Global.ORDER_INFO.getTaskState()));
                            view.finishActivity();
                        }

                        @Override
                        public void doFailure(int code, String msg) {
                            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                            view.endSimpleLoading();
                            // Code 4 ends after the toast. Only code 999 reaches the offline
                            // handling below, and any other code also stops after the toast.
                            if(code!=4){
                                if (999 == code) {
                                    // The first 999 failure only sets isNetUpState, so the user
                                    // has to press verify again. A second 999 while the flag is
                                    // still set switches to offline mode: it saves an upload
                                    // record with the same fields as the request, advances the
                                    // task state locally, swaps this task's offline state rows for
                                    // the new state, and navigates as on success.
                                    if (Global.isNetUpState) {
                                        Global.CACHE_PHOTOS.clear();
                                        Global.isNetUpState = false;
                                        OffLineUploadInfo uploadInfo = new OffLineUploadInfo();
                                        uploadInfo.uploadType = "COMMON";
                                        uploadInfo.taskId = Global.ORDER_INFO.getTaskId();
                                        if (Global.SYS_VERSION == 1) {
                                            uploadInfo.userId = Global.USER_INFO.userId;
                                        }
                                        uploadInfo.nextTaskState = Global.NEXT_STATUS();//下一个状态
                                        uploadInfo.vehicleId = Global.VEHICLE_INFO.vehicleId;
                                        uploadInfo.operateTime = System.currentTimeMillis() + "";
                                        if (5 == Global.ORDER_INFO.getVerifyType()) {//新车
                                            uploadInfo.newCarCode = verifyValue;
                                        } else {
                                            uploadInfo.newCarCode = "";
                                        }
                                        model.saveOffLineUpload(uploadInfo);
                                        Toast.makeText(mContext, "网络原因，当前进行离线操作", Toast.LENGTH_SHORT).show();
                                        Global.ORDER_INFO.setTaskState(Global.NEXT_STATUS());
                                        List<OffLineState> states=model.queryOffLineState();
                                            if(states!=null&&states.size()>0){
                                            for (OffLineState state:states
                                                    ) {
                                                    if(state.taskId.toString().trim().equals(Global.ORDER_INFO.taskId.toString().trim())){
                                                        model.deleteOffLineState(state);
                                                    }
                                            }
                                        }

                                        // The task's old rows were deleted just above, and then
                                        // one row holding the advanced state is added.
                                        OffLineState offLineState=new OffLineState();
                                        offLineState.taskId=Global.ORDER_INFO.taskId;
                                        offLineState.taskState=Global.ORDER_INFO.taskState;
                                        model.addOfflineState(offLineState);
                                        Global.CACHE_PHOTOS.clear();
                                        view.navigate(Global.GET_ROUTER(Global.ORDER_INFO.getTaskState()));
                                        view.finishActivity();
                                    }else{
                                        Global.isNetUpState=true;
                                    }


                                }
                            }

                        }
                    });


        } else {
            // On a mismatch, empty input shows tipMsg, which is the hint the activity passed in;
            // any other input shows a generic incorrect-content toast.
            if (TextUtils.isEmpty(verifyValue)) {
                Toast.makeText(view.getContext(), tipMsg, Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(view.getContext(), "验证内容不正确", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
