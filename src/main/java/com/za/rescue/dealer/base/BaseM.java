/*
 * Provides the shared model layer for screens that handle a rescue order. It stores and reads the
 * current order, its flow sequence, follow-on tasks and offline queues through DbManager, and
 * talks to the server through RsaApi. The current order's nextTaskStatusId links these pieces:
 * currentFlow, getNextFlowId and getNextFlowCode all look it up in the stored flow sequence, and
 * queryOrderEnd and queryOrderState move it one step forward and write the order back. Operations
 * recorded while offline are replayed later by uploadOfflineData, which sends each queued record
 * and deletes it once the server accepts it.
 */
package com.za.rescue.dealer.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.net.BaseOfflineRequest;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.router.RsaRouter;
import com.za.rescue.dealer.ui.standby.bean.DisplayInfo;
import com.za.rescue.dealer.ui.standby.bean.FlowSequenceBean;
import com.za.rescue.dealer.ui.standby.bean.NewTaskInfo;
import com.za.rescue.dealer.ui.standby.bean.OffLineState;
import com.za.rescue.dealer.ui.standby.bean.OffLineUploadInfo;
import com.za.rescue.dealer.ui.standby.bean.OrderCurrentInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.OrderListRequest;
import com.za.rescue.dealer.ui.standby.bean.UpdateTaskRequest;
import com.za.rescue.dealer.utils.FileKit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * 类用途：M层基类
 */
public abstract class BaseM implements IM {

    /**
     * Passed to every DbManager and RsaApi call and to each BaseObserver. Nothing in this class
     * assigns it, so a subclass must set it before any method here runs.
     */
    protected Context mContext;

    @Override
    public void insertOrUpdateCurrentOrder(OrderCurrentInfoBean orderBean) {
        // queryOrderEnd and queryOrderState clear the stored current order before calling this, so
        // getCurrentOrder's first-row read then finds the order they just saved.
        DbManager.getInstance(mContext).saveCurrentOrderInfo(orderBean);
    }

    @Override
    public OrderCurrentInfoBean getCurrentOrder() {
        List<OrderCurrentInfoBean> currentOrders = DbManager.getInstance(mContext).queryCurrentOrderInfoList();
        // Only the first stored row counts as the current order, and a null or empty result gives
        // null. currentFlow checks for that null, but getNextFlowId, getNextFlowCode and the
        // order-advancing methods need an order to exist.
        return (currentOrders == null || currentOrders.size() == 0) ? null : currentOrders.get(0);
    }

    @Override
    public void clearCurrentOrder() {
        DbManager.getInstance(mContext).deleteCurrentOrderInfoList();
    }

    @Override
    public void insertOrUpadateFlows(List<FlowSequenceBean> flowSequenceBeans) {
        DbManager.getInstance(mContext).saveFlowSequences(flowSequenceBeans);
    }

    @Override
    public FlowSequenceBean currentFlow() {
        // Stays null when no current order exists. getCurrentOrder is called twice, and each call
        // is a separate database read.
        FlowSequenceBean flow = null;
        if (getCurrentOrder() != null) {
            Integer currentId = getCurrentOrder().getNextTaskStatusId();
            flow = DbManager.getInstance(mContext).queryFlowSequencesById(currentId);
        }
        return flow;
    }

    @Override
    public void removeFlows() {
        DbManager.getInstance(mContext).deleteAllFlowSequences();
    }

    @Override
    public DisplayInfo getDisplayInfo() {
        // The base form always returns null, so callers must handle a null result.
        return null;
    }


    @Override
    public String getNextFlowId() {
        // Walks the stored sequence in the order the query returns it, finds the entry whose
        // taskStateId equals the current order's nextTaskStatusId, and returns the id of the entry
        // after it. With ids 10, 20, 30 and a current id of 20 the result is "30". With 30, or
        // with an id not in the list, the result is "". The loop doesn't stop at a match, so if an
        // id occurs twice the later occurrence decides.
        String nextId = "";
        List<FlowSequenceBean> flowSequenceBeans = DbManager.getInstance(mContext).queryFlowSequences();
        // Requires a stored current order with a non-null nextTaskStatusId. A null at either point
        // ends in a NullPointerException, the second one when intValue unboxes the id.
        Integer currentId = getCurrentOrder().getNextTaskStatusId();
        for (int i = 0; i < flowSequenceBeans.size(); i++) {
            if (currentId.intValue() == flowSequenceBeans.get(i).getTaskStateId()) {
                if (i < flowSequenceBeans.size() - 1) {
                    nextId = "" + flowSequenceBeans.get(i + 1).getTaskStateId();
                } else {
                    nextId = "";
                }
            }
        }
        return nextId;
    }

    @Override
    public String getNextFlowCode() {
        // Same walk as getNextFlowId, but it returns the following entry's taskState instead of
        // its id. For the same stored data both methods therefore point at the same entry.
        String nextCode = "";
        List<FlowSequenceBean> flowSequenceBeans = DbManager.getInstance(mContext).queryFlowSequences();
        Integer currentId = getCurrentOrder().getNextTaskStatusId();
        for (int i = 0; i < flowSequenceBeans.size(); i++) {
            if (currentId.intValue() == flowSequenceBeans.get(i).getTaskStateId()) {
                if (i < flowSequenceBeans.size() - 1) {
                    nextCode = "" + flowSequenceBeans.get(i + 1).getTaskState();
                } else {
                    nextCode = "";
                }
            }
        }
        return nextCode;
    }

    @Override
    public void insertOrUpadateFollowTasks(List<OrderInfoBean> followTasks) {
        DbManager.getInstance(mContext).saveFollowTasks(followTasks);
    }

    @Override
    public List<OrderInfoBean> getAllTasks() {
        // Unlike getFollowTasks, this keeps the first stored task.
        return DbManager.getInstance(mContext).queryFollowTasks();
    }

    @Override
    public List<OrderInfoBean> getFollowTasks() {
        // The first stored task is dropped before returning, so the result holds only the tasks
        // after it; for example, three stored tasks give a list of two. The query result must not
        // be null, because size() is called on it.
        List<OrderInfoBean> followTaskInfos = DbManager.getInstance(mContext).queryFollowTasks();
        if (followTaskInfos.size() != 0) {
            followTaskInfos.remove(0);
        }
        return followTaskInfos;
    }

    @Override
    public Integer getFollowTasksNum() {
        List<OrderInfoBean> followTaskInfos = DbManager.getInstance(mContext).queryFollowTasks();
        // Counts the same way as getFollowTasks: three stored tasks give 2, and one or none give
        // 0.
        return followTaskInfos.size() != 0 ? followTaskInfos.size() - 1 : 0;
    }

    @Override
    public void clearFollowTasks() {
        DbManager.getInstance(mContext).clearFollowTasks();
    }

    /**
     * On success the stored follow tasks are replaced with the fetched list. On failure the error
     * is only logged and the stored list stays as it was.
     */
    @Override
    public void updateFollowTasksFromNet() {
        // The request carries only the vehicle id from Global.VEHICLE_INFO. The call runs on the
        // io scheduler and its callbacks run on the Android main thread, so this method returns
        // before the stored list changes.
        OrderListRequest orderListRequest = new OrderListRequest();
        orderListRequest.vehicleId = Global.VEHICLE_INFO.vehicleId;

        RsaApi.getDefaultService(mContext)
                .queryOrderList(RequestFactory.getInstance().getParam(orderListRequest))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<OrderInfoBean>>(mContext) {
                    @Override
                    public void doSuccess(List<OrderInfoBean> it) {

                        BaseM.this.clearFollowTasks();
                        BaseM.this.insertOrUpadateFollowTasks(it);
                    }

                    @Override
                    public void doFailure(int errorCode, String message) {
                        //暂不处理

                        Log.e("BaseM", "获取后续任务列表失败");
                    }
                });
    }

    @Override
    public void saveOffLineUpload(OffLineUploadInfo offLineUploadInfo) {
        // Adds one record to the queue that uploadOfflineData drains and checkOffLineData
        // inspects.
        DbManager.getInstance(mContext).saveOffLineUpload(offLineUploadInfo);
    }

    public void addOfflineData(BaseOfflineRequest baseOfflineRequest) {
        // BaseOfflineRequest, OffLineState and NewTaskInfo records sit in stores separate from the
        // OffLineUploadInfo queue. uploadOfflineData reads only that queue, so records added
        // through these methods are not replayed by it.
        DbManager.getInstance(mContext).addOfflineData(baseOfflineRequest);
    }

    public void addOfflineState(OffLineState offLineState) {
        DbManager.getInstance(mContext).addOfflineState(offLineState);
    }

    @Override
    public List<OffLineUploadInfo> queryOffLineUpload() {
        return DbManager.getInstance(mContext).queryOffLineUploadList();
    }

    public List<BaseOfflineRequest> queryAllOfflineDatas() {
        return DbManager.getInstance(mContext).queryAllOfflineDatas();
    }

    public List<OffLineState> queryOffLineState() {
        return DbManager.getInstance(mContext).queryOffLineState();
    }

    public List<NewTaskInfo> queryNewTasks() {
        return DbManager.getInstance(mContext).queryNewTasks();
    }

    public void clearNewTaskInfo() {
        DbManager.getInstance(mContext).clearNewTasks();
    }


    @Override
    public void deleteOffLineUpload() {
        // Drops every queued upload record, so none of them is replayed later.
        DbManager.getInstance(mContext).deleteAllOffLineUpload();
    }

    public void deleteAllOffLineState() {
        DbManager.getInstance(mContext).clearOffLineState();
    }


    public void deleteOffLineState(OffLineState offLineState) {
        DbManager.getInstance(mContext).removeOfflineStateData(offLineState);
    }

    public void deleteOffLineUpload(OffLineUploadInfo offLineUploadInfo) {
        // The callbacks in uploadOfflineData call this with the record they sent, removing just
        // that entry from the queue.
        DbManager.getInstance(mContext).deleteOffLineUpload(offLineUploadInfo);
    }

    public void clearAllOfflineData() {
        DbManager.getInstance(mContext).clearOfflineData();
    }

    public void removeOfflineData(BaseOfflineRequest baseOfflineRequest) {
        DbManager.getInstance(mContext).removeOfflineData(baseOfflineRequest);
    }

    // 补传离线保存的任务操作，返回离线队列是否已清空
    public boolean uploadOfflineData() {
        // Each queued record becomes one request chosen by its uploadType. Every request is marked
        // with offlineMode 1 and carries the record's own taskId, vehicleId, nextTaskState and
        // operateTime. Requests are sent asynchronously. A record is deleted when its upload
        // succeeds or fails with error code 4, and any other failure keeps it for a later call. A
        // record with an unrecognized uploadType falls to the default branch and stays queued.
        List<OffLineUploadInfo> offlineRequests = queryOffLineUpload();
        boolean finish = true;
        if (offlineRequests != null && offlineRequests.size() != 0) {
            for (final OffLineUploadInfo request : offlineRequests) {
                // uploadType must be non-null: a switch on a null String throws
                // NullPointerException, which ends the whole pass.
                switch (request.uploadType) {
                    case "START": {
                        UpdateTaskRequest updateTaskRequest = new UpdateTaskRequest();
                        updateTaskRequest.type = "START";
                        updateTaskRequest.taskId = request.taskId;
                        // userId is sent only when Global.SYS_VERSION is 1, and every case below
                        // applies the same condition.
                        if (Global.SYS_VERSION == 1) {
                            updateTaskRequest.userId = request.userId;
                        }
                        updateTaskRequest.nextTaskState = request.nextTaskState;
                        updateTaskRequest.vehicleId = request.vehicleId;
                        updateTaskRequest.operateTime = request.operateTime;
                        updateTaskRequest.offlineMode = 1;
                        // START differs from COMMON only in sending traceIdAB where COMMON sends
                        // newCarCode. Both are sent as form data built from an UpdateTaskRequest,
                        // without photos.
                        updateTaskRequest.traceIdAB = request.traceIdAB;
                        updateTaskRequest.lat = request.lat;
                        updateTaskRequest.lng = request.lng;
                        RsaApi.getDefaultService(mContext)
                                .taskUpload(RequestFactory.getInstance().objectToFormData(updateTaskRequest))
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<String>(mContext) {
                                    @Override
                                    public void doSuccess(String it) {
                                        Log.e("upTask", "START 补传成功");
                                        BaseM.this.deleteOffLineUpload(request);
                                    }

                                    @Override
                                    public void doFailure(int errorCode, String message) {
                                        Log.e("upTask", "" + message);

                                        // Error code 4 is handled like success and removes the
                                        // record; any other code leaves it queued for the next
                                        // pass. The same rule holds in every case below.
                                        if (errorCode == 4) {
                                            BaseM.this.deleteOffLineUpload(request);

                                        }
                                    }
                                });
                        break;
                    }
                    case "COMMON": {
                        UpdateTaskRequest updateTaskRequest = new UpdateTaskRequest();
                        updateTaskRequest.type = "COMMON";
                        updateTaskRequest.taskId = request.taskId;
                        if (Global.SYS_VERSION == 1) {
                            updateTaskRequest.userId = request.userId;
                        }
                        updateTaskRequest.nextTaskState = request.nextTaskState;
                        updateTaskRequest.vehicleId = request.vehicleId;
                        updateTaskRequest.operateTime = request.operateTime;
                        updateTaskRequest.offlineMode = 1;
                        updateTaskRequest.lat = request.lat;
                        updateTaskRequest.lng = request.lng;
                        updateTaskRequest.newCarCode = request.newCarCode;
                        RsaApi.getDefaultService(mContext)
                                .taskUpload(RequestFactory.getInstance().objectToFormData(updateTaskRequest))
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<String>(mContext) {
                                    @Override
                                    public void doSuccess(String it) {
                                        Log.e("upTask", "COMMON  补传成功");
                                        BaseM.this.deleteOffLineUpload(request);
                                    }

                                    @Override
                                    public void doFailure(int errorCode, String message) {
                                        Log.e("upTask", "" + message);

                                        if (errorCode == 4) {
                                            BaseM.this.deleteOffLineUpload(request);

                                        }
                                    }
                                });
                        break;
                    }

                    case "ARRIVE_DEST": {
                        // Cases with photos build their text fields with a multipart builder, then
                        // copy its parts into a list so image parts can be appended before upload.
                        // Values are turned into text with + "", so a null field is sent as the
                        // text "null".
                        MultipartBody.Builder dataBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("type", "ARRIVE_DEST")
                                .addFormDataPart("taskId", request.taskId + "")
                                .addFormDataPart("vehicleId", request.vehicleId + "")
                                .addFormDataPart("nextTaskState", request.nextTaskState)
                                .addFormDataPart("operateTime", request.operateTime + "")
                                .addFormDataPart("offlineMode", "1")
                                .addFormDataPart("flowType", request.flowType + "");


                        if (Global.SYS_VERSION == 1) {
                            dataBuilder.addFormDataPart("userId", request.userId + "");
                        }

                        List<MultipartBody.Part> partList = dataBuilder.build().parts();

                        ArrayList<MultipartBody.Part> parts = new ArrayList<>();

                        parts.addAll(partList);
                        // paths holds image file paths joined by ';', and each image part is named
                        // after its position in that string. For example, "a.jpg;;b.jpg" yields
                        // img1 and img3: empty entries and files that no longer exist are skipped
                        // without renumbering. String.split drops trailing empty entries, and a
                        // null paths throws here.
                        String paths[] = request.paths.split(";");
                        for (int i = 0; i < paths.length; i++) {
                            if (!paths[i].isEmpty()) {
                                File f = new File(paths[i]);

                                if (f.exists()) {
                                    // The file goes through FileKit.checkFile with
                                    // FileKit.DEFAULT_LENGTH, and the part is built from what that
                                    // returns rather than from f directly.
                                    parts.add(RequestFactory.createFilePart("img" + (i + 1), FileKit.checkFile(mContext, f, FileKit.DEFAULT_LENGTH)));

                                }
                            }
                        }

                        RsaApi.getDefaultService(mContext).taskUpload(parts)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<String>(mContext) {
                                    @Override
                                    public void doSuccess(String it) {
                                        Log.e("upTask", "ARRIVE_DEST  补传成功");
                                        BaseM.this.deleteOffLineUpload(request);
                                    }

                                    @Override
                                    public void doFailure(int errorCode, String message) {
                                        Log.e("upTask", "" + message);

                                        if (errorCode == 4) {
                                            BaseM.this.deleteOffLineUpload(request);
                                        }
                                    }
                                });

                        break;
                    }
                    case "CHECK_VEHICLE": {
                        // CHECK_VEHICLE sends the same fields as ARRIVE_DEST except flowType, and
                        // attaches photos the same way.
                        MultipartBody.Builder dataBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        dataBuilder
                                .addFormDataPart("type", "CHECK_VEHICLE").addFormDataPart("taskId", request.taskId + "")
                                .addFormDataPart("vehicleId", request.vehicleId + "").addFormDataPart("nextTaskState", request.nextTaskState)
                                .addFormDataPart("offlineMode", "1").addFormDataPart("operateTime", request.operateTime + "");
                        if (Global.SYS_VERSION == 1) {
                            dataBuilder.addFormDataPart("userId", request.userId + "");
                        }

                        List<MultipartBody.Part> partList = dataBuilder.build().parts();

                        ArrayList<MultipartBody.Part> parts = new ArrayList<>();

                        parts.addAll(partList);
                        String paths[] = request.paths.split(";");
                        for (int i = 0; i < paths.length; i++) {
                            if (!paths[i].isEmpty()) {
                                File f = new File(paths[i]);

                                if (f.exists()) {
                                    parts.add(RequestFactory.createFilePart("img" + (i + 1), FileKit.checkFile(mContext, f, FileKit.DEFAULT_LENGTH)));
                                }
                            }
                        }

                        RsaApi.getDefaultService(mContext).taskUpload(parts)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<String>(mContext) {
                                    @Override
                                    public void doSuccess(String it) {
                                        Log.e("upTask", "CHECK_VEHICLE  补传成功");
                                        BaseM.this.deleteOffLineUpload(request);
                                    }

                                    @Override
                                    public void doFailure(int errorCode, String message) {
                                        Log.e("upTask", "" + message);

                                        if (errorCode == 4) {
                                            BaseM.this.deleteOffLineUpload(request);
                                        }
                                    }
                                });
                        break;
                    }
                    case "OPERATION": {

                        // OPERATION adds flowType and traceIdBC to the common fields; the photo
                        // handling matches ARRIVE_DEST.
                        MultipartBody.Builder dataBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("type", "OPERATION").addFormDataPart("taskId", request.taskId + "")
                                .addFormDataPart("vehicleId", request.vehicleId + "").addFormDataPart("nextTaskState", request.nextTaskState)
                                .addFormDataPart("operateTime", request.operateTime + "")
                                .addFormDataPart("flowType", request.flowType + "")
                                .addFormDataPart("offlineMode", "1")
                                .addFormDataPart("traceIdBC", request.traceIdBC + "");

                        if (Global.SYS_VERSION == 1) {
                            // userId comes from the stored request, as in START, COMMON,
                            // ARRIVE_DEST and CHECK_VEHICLE.
                            dataBuilder.addFormDataPart("userId", request.userId + "");
                        }


                        List<MultipartBody.Part> partList = dataBuilder.build().parts();

                        ArrayList<MultipartBody.Part> parts = new ArrayList<>();

                        parts.addAll(partList);
                        String paths[] = request.paths.split(";");
                        for (int i = 0; i < paths.length; i++) {
                            if (!paths[i].isEmpty()) {
                                File f = new File(paths[i]);
                                if (f.exists())
                                    parts.add(RequestFactory.createFilePart("img" + (i + 1), FileKit.checkFile(mContext, f, FileKit.DEFAULT_LENGTH)));
                            }
                        }

                        RsaApi.getDefaultService(mContext).taskUpload(parts)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<String>(mContext) {
                                    @Override
                                    public void doSuccess(String it) {
                                        Log.e("upTask", "OPERATION  补传成功");
                                        BaseM.this.deleteOffLineUpload(request);
                                    }

                                    @Override
                                    public void doFailure(int errorCode, String message) {
                                        Log.e("upTask", "" + message);

                                        if (errorCode == 4) {
                                            BaseM.this.deleteOffLineUpload(request);
                                        }
                                    }
                                });

                        break;
                    }

                    case "SETTLEMENT": {
                        // Declared outside the branches so that the single upload call after them
                        // sends whichever field set was built.
                        ArrayList<MultipartBody.Part> parts = new ArrayList<>();

                        // A Global.SUPPLIER_VERIFY of 1 selects the price-based set: start, unit
                        // and base prices, mileage and road fees. Any other value selects the set
                        // with carry and start mileage, dilemma, other and total fees. In both
                        // sets an empty value is sent as "0".
                        if (Global.SUPPLIER_VERIFY == 1) {

                            // Mileage is multiplied by 1000 and truncated to an int, so "12.5"
                            // becomes "12500" and "1.2345" becomes "1234". A value that
                            // Double.valueOf cannot parse throws NumberFormatException and ends
                            // the pass.
                            MultipartBody.Builder dataBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                    .addFormDataPart("type", "SETTLEMENT").addFormDataPart("taskId", request.taskId + "")
                                    .addFormDataPart("vehicleId", request.vehicleId + "")
                                    .addFormDataPart("nextTaskState", request.nextTaskState)
                                    .addFormDataPart("operateTime", request.operateTime + "")
                                    .addFormDataPart("supplierType", request.supplierType + "")
                                    .addFormDataPart("settleType", request.settleType + "")
                                    .addFormDataPart("startPrice", TextUtils.isEmpty(request.startPrice) ? "0" : request.startPrice)
                                    .addFormDataPart("unitPrice", TextUtils.isEmpty(request.unitPrice) ? "0" : request.unitPrice)
                                    .addFormDataPart("mileage", TextUtils.isEmpty(request.mileage) ? "0" : ((int) (Double.valueOf(request.mileage) * 1000.0)) + "")
                                    .addFormDataPart("basePrice", TextUtils.isEmpty(request.basePrice) ? "0" : request.basePrice)
                                    .addFormDataPart("startRoadFee", TextUtils.isEmpty(request.startRoadFee) ? "0" : request.startRoadFee)
                                    .addFormDataPart("carryRoadFee", TextUtils.isEmpty(request.carryRoadFee) ? "0" : request.carryRoadFee)
                                    .addFormDataPart("waitFee", TextUtils.isEmpty(request.waitFee) ? "0" : request.waitFee)
                                    .addFormDataPart("offlineMode", "1");
                            // With Global.SYS_VERSION 1, the wheel count and price go up
                            // separately as wheelNum and wheelPrice; otherwise only their product
                            // is sent, as wheelFee.
                            if (Global.SYS_VERSION == 1) {
                                dataBuilder.addFormDataPart("userId", request.userId + "")
                                        .addFormDataPart("wheelNum", TextUtils.isEmpty(request.wheelNum) ? "0" : request.wheelNum)
                                        .addFormDataPart("wheelPrice", TextUtils.isEmpty(request.wheelFee) ? "0" : request.wheelFee);
                            } else {

                                // Here only an empty string maps to 0. For example, "2" wheels at
                                // "150" gives a wheelFee of "300". Both values must parse as int,
                                // so a decimal such as "150.5" throws NumberFormatException.
                                Integer wNum = "".equals(request.wheelNum) ? 0 : Integer.parseInt(request.wheelNum);
                                Integer wFee = "".equals(request.wheelFee) ? 0 : Integer.parseInt(request.wheelFee);
                                dataBuilder.addFormDataPart("wheelFee", wNum * wFee + "");
                            }

                            List<MultipartBody.Part> partList = dataBuilder.build().parts();

                            parts.addAll(partList);

                            String paths[] = request.paths.split(";");
                            for (int i = 0; i < paths.length; i++) {
                                if (!paths[i].isEmpty()) {
                                    File f = new File(paths[i]);

                                    if (f.exists()) {
                                        parts.add(RequestFactory.createFilePart("img" + (i + 1), FileKit.checkFile(mContext, f, FileKit.DEFAULT_LENGTH)));
                                    }

                                }
                            }
                        } else {
                            // carryMileage and startMileage use the same multiply-by-1000
                            // truncation as mileage in the other branch.
                            MultipartBody.Builder dataBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                    .addFormDataPart("type", "SETTLEMENT").addFormDataPart("taskId", request.taskId + "")
                                    .addFormDataPart("vehicleId", request.vehicleId + "")
                                    .addFormDataPart("nextTaskState", request.nextTaskState)
                                    .addFormDataPart("operateTime", request.operateTime + "")
                                    .addFormDataPart("supplierType", request.supplierType + "")
                                    .addFormDataPart("settleType", request.settleType + "")
                                    .addFormDataPart("carryMileage", TextUtils.isEmpty(request.carryMileage) ? "0" : ((int) (Double.valueOf(request.carryMileage) * 1000.0)) + "")
                                    .addFormDataPart("startMileage", TextUtils.isEmpty(request.startMileage) ? "0" : ((int) (Double.valueOf(request.startMileage) * 1000.0)) + "")
                                    .addFormDataPart("waitFee", TextUtils.isEmpty(request.waitFee) ? "0" : request.waitFee)
                                    .addFormDataPart("dilemmaFee", TextUtils.isEmpty(request.dilemmaFee) ? "0" : request.dilemmaFee)
                                    .addFormDataPart("otherFee", TextUtils.isEmpty(request.otherFee) ? "0" : request.otherFee)
                                    .addFormDataPart("totalFee", TextUtils.isEmpty(request.totalFee) ? "0" : request.totalFee)
                                    .addFormDataPart("offlineMode", "1");
                            if (Global.SYS_VERSION == 1) {
                                dataBuilder.addFormDataPart("userId", request.userId + "")
                                        .addFormDataPart("wheelNum", TextUtils.isEmpty(request.wheelNum) ? "0" : request.wheelNum)
                                        .addFormDataPart("wheelPrice", TextUtils.isEmpty(request.wheelFee) ? "0" : request.wheelFee);
                            } else {

                                Integer wNum = "".equals(request.wheelNum) ? 0 : Integer.parseInt(request.wheelNum);
                                Integer wFee = "".equals(request.wheelFee) ? 0 : Integer.parseInt(request.wheelFee);
                                dataBuilder.addFormDataPart("wheelFee", wNum * wFee + "");
                            }

                            List<MultipartBody.Part> partList = dataBuilder.build().parts();

                            parts.addAll(partList);

                            String paths[] = request.paths.split(";");
                            for (int i = 0; i < paths.length; i++) {
                                if (!paths[i].isEmpty()) {
                                    File f = new File(paths[i]);

                                    if (f.exists()) {
                                        parts.add(RequestFactory.createFilePart("img" + (i + 1), FileKit.checkFile(mContext, f, FileKit.DEFAULT_LENGTH)));
                                    }

                                }
                            }

                        }
                        // Unlike the other cases, these callbacks log nothing. Deletion follows
                        // the same rule: on success or on error code 4.
                        RsaApi.getDefaultService(mContext).taskUpload(parts)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<String>(mContext) {
                                    @Override
                                    public void doSuccess(String it) {
                                        BaseM.this.deleteOffLineUpload(request);
                                    }

                                    @Override
                                    public void doFailure(int errorCode, String message) {
                                        if (errorCode == 4) {
                                            BaseM.this.deleteOffLineUpload(request);
                                        }
                                    }
                                });
                        break;
                    }

                    default:
                        break;
                }
            }

            // The queue is re-read right after all requests are subscribed, so it reflects only
            // deletions whose callbacks have already run. If this method runs on the main thread,
            // callbacks delivered there cannot run before it returns. Any record sent in this pass
            // then still counts, and the result is false.
            List<OffLineUploadInfo> list = queryOffLineUpload();
            if (list == null || list.size() == 0) {
                Log.e("BaseM", "null");
                finish = true;
            } else {
                finish = false;
            }
        } else {
            // With nothing queued, the pass sends no requests and reports the queue as empty.
            finish = true;
            Log.e("BaseM", "null");
        }

        return finish;
    }

    public Boolean checkOffLineData() {

        // Checks only the OffLineUploadInfo queue; the BaseOfflineRequest and OffLineState stores
        // are not consulted.
        List<OffLineUploadInfo> list = queryOffLineUpload();
        if (list == null || list.size() == 0) {
            Log.e("BaseM", "null");
            return true;
        }
        return false;
    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void checkStateOffLineDate() {
    }

    //订单状态判断
    @Override
    public void queryOrderEnd() {

        // An empty next flow id means the current step is either the last in the sequence or not
        // in it at all. In that case the app goes back to the standby page.
        if (TextUtils.isEmpty(getNextFlowId())) {
            RsaRouter.navigate(mContext, "/page/Standby");
        } else {
            // The next id and code are both read while the old order is still stored, because
            // getNextFlowId and getNextFlowCode look up the nextTaskStatusId held in the database.
            // The clear and insert then leave the advanced order as the only row. With sequence
            // ids 10, 20, 30 and a current id of 20, the order is saved with 30 and that step's
            // taskState.
            OrderCurrentInfoBean orderCurrentInfoBean = getCurrentOrder();
            orderCurrentInfoBean.nextTaskStatusId = Integer.parseInt(getNextFlowId());
            // taskState must hold an integer string. Otherwise parseInt throws
            // NumberFormatException after the id has been set in memory but before anything is
            // saved.
            orderCurrentInfoBean.nextTaskStatus = Integer.parseInt(getNextFlowCode());
            clearCurrentOrder();
            insertOrUpdateCurrentOrder(orderCurrentInfoBean);
            // currentFlow now reads the advanced order, so this opens the route of the step just
            // entered. When that step has no app route, the order is still advanced but no page
            // opens.
            if (currentFlow().app != null) {

                if (currentFlow().app == null) {
                    RsaRouter.navigate(mContext, "/page/Standby");
                }
                RsaRouter.navigate(mContext, currentFlow().app);
            }
        }
    }

    public Boolean queryOrderState() {

        // Returns true when the order has ended: either there is no next step, or the step just
        // entered routes to the order confirmation or success page.
        if (TextUtils.isEmpty(getNextFlowId())) {
            //订单结束
            return true;
        } else {
            // Advances the stored order exactly as queryOrderEnd does, so a call moves the order
            // one step even though the method only returns a flag.
            OrderCurrentInfoBean orderCurrentInfoBean = getCurrentOrder();
            orderCurrentInfoBean.nextTaskStatusId = Integer.parseInt(getNextFlowId());
            orderCurrentInfoBean.nextTaskStatus = Integer.parseInt(getNextFlowCode());
            clearCurrentOrder();
            insertOrUpdateCurrentOrder(orderCurrentInfoBean);
            if (currentFlow().app != null) {
                if (currentFlow().app == null) {
                    //订单结束
                    return true;
                }

                if ("/page/orderConfirm".equals(currentFlow().app)
                        || "/page/success".equals(currentFlow().app)) {
                    return true;
                }
                return false;
            }
            // A step without an app route counts as not ended.
            return false;
        }
    }

    @Override
    public void insertOrder(OrderInfoBean orderInfoBean) {
        // Kept apart from the current-order store; getOrder reads back the first row of this one.
        DbManager.getInstance(mContext).saveOrderInfo(orderInfoBean);
    }

    @Override
    public OrderInfoBean getOrder() {
        List<OrderInfoBean> orderInfoBeans = DbManager.getInstance(mContext).queryOrderInfoList();
        // Returns the first stored order, or null when the query gives null or no rows.
        return (orderInfoBeans == null || orderInfoBeans.size() <= 0) ? null : orderInfoBeans.get(0);
    }

    @Override
    public void clearOrder() {
        DbManager.getInstance(mContext).deleteOrderInfoList();
    }
}
