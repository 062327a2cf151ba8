/*
 * One queued upload record held for sending later, combining a task state change with a full fee
 * and mileage breakdown, coordinates, path data and a new car code. Many fields share names and
 * types with UpdateTaskRequest (userId, vehicleId, taskId, nextTaskState, operateTime, traceIdAB,
 * lat, lng, newCarCode), so values can be moved across one to one. All fields are public and the
 * accessors read and write them directly without checks, so the two access styles always see the
 * same value. Amounts and mileages are kept as text, not numbers.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.base.BaseBean;

/**
 * 离线数据上传信息
 */
public class OffLineUploadInfo extends BaseBean {
    /**
     * Boxed Long, so a record that has not been given an id holds null rather than 0.
     */
    public Long id;

    public String uploadType;

    /**
     * taskId, userId, vehicleId, flowType and traceIdAB are boxed Integers and default to null;
     * unboxing an unset one into an int throws NullPointerException.
     */
    public Integer taskId;

    public Integer userId;

    public Integer vehicleId;

    public Integer flowType;

    public String nextTaskState;

    public String operateTime;

    public Integer traceIdAB;

    /**
     * Unlike traceIdAB, which is an Integer, this one is a String; the two are not
     * interchangeable.
     */
    public String traceIdBC;

    public String settleType;

    public String supplierType;

    /**
     * Every price, mileage, count and fee field from here to totalFee is a String. Any sum or
     * comparison needs parsing first, and nothing here checks the format or that the values add
     * up.
     */
    public String startPrice;

    public String unitPrice;

    public String mileage;

    public String basePrice;

    public String wheelNum;

    public String wheelPrice;

    public String assistFee;

    public String startMileage;

    public String carryMileage;

    public String backMileage;

    public String startRoadFee;

    public String carryRoadFee;

    public String backRoadFee;

    public String waitFee;

    public String wheelFee;

    public String dilemmaFee;

    public String otherFee;

    /**
     * Stored as given; this class never derives it from the individual fee fields.
     */
    public String totalFee;

    /**
     * lat and lng are primitive doubles, so a record never given coordinates reads 0.0, 0.0 rather
     * than null.
     */
    public double lat;

    public double lng;

    public String paths;

    public String newCarCode;

    /**
     * All 34 values are assigned by position. Long runs of adjacent String parameters (startPrice
     * through totalFee, for example) mean that swapping two arguments still compiles and silently
     * stores a fee in the wrong field.
     */
    public OffLineUploadInfo(Long id, String uploadType, Integer taskId,
                             Integer userId, Integer vehicleId, Integer flowType,
                             String nextTaskState, String operateTime, Integer traceIdAB,
                             String traceIdBC, String settleType, String supplierType,
                             String startPrice, String unitPrice, String mileage,
                             String basePrice, String wheelNum, String wheelPrice,
                             String assistFee, String startMileage, String carryMileage,
                             String backMileage, String startRoadFee, String carryRoadFee,
                             String backRoadFee, String waitFee, String wheelFee,
                             String dilemmaFee, String otherFee, String totalFee,
                             double lat, double lng, String paths, String newCarCode) {
        this.id = id;
        this.uploadType = uploadType;
        this.taskId = taskId;
        this.userId = userId;
        this.vehicleId = vehicleId;
        this.flowType = flowType;
        this.nextTaskState = nextTaskState;
        this.operateTime = operateTime;
        this.traceIdAB = traceIdAB;
        this.traceIdBC = traceIdBC;
        this.settleType = settleType;
        this.supplierType = supplierType;
        this.startPrice = startPrice;
        this.unitPrice = unitPrice;
        this.mileage = mileage;
        this.basePrice = basePrice;
        this.wheelNum = wheelNum;
        this.wheelPrice = wheelPrice;
        this.assistFee = assistFee;
        this.startMileage = startMileage;
        this.carryMileage = carryMileage;
        this.backMileage = backMileage;
        this.startRoadFee = startRoadFee;
        this.carryRoadFee = carryRoadFee;
        this.backRoadFee = backRoadFee;
        this.waitFee = waitFee;
        this.wheelFee = wheelFee;
        this.dilemmaFee = dilemmaFee;
        this.otherFee = otherFee;
        this.totalFee = totalFee;
        this.lat = lat;
        this.lng = lng;
        this.paths = paths;
        this.newCarCode = newCarCode;
    }

    /**
     * No-arg form leaves every object field null and lat and lng at 0.0 until setters or direct
     * field writes fill them.
     */
    public OffLineUploadInfo() {
    }

    /**
     * Each getter and setter pair below returns or replaces the field of the same name unchanged.
     * A setter passed null stores null, except for setLat and setLng, which take primitives.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Integer getFlowType() {
        return flowType;
    }

    public void setFlowType(Integer flowType) {
        this.flowType = flowType;
    }

    public String getNextTaskState() {
        return nextTaskState;
    }

    public void setNextTaskState(String nextTaskState) {
        this.nextTaskState = nextTaskState;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public Integer getTraceIdAB() {
        return traceIdAB;
    }

    public void setTraceIdAB(Integer traceIdAB) {
        this.traceIdAB = traceIdAB;
    }

    public String getTraceIdBC() {
        return traceIdBC;
    }

    public void setTraceIdBC(String traceIdBC) {
        this.traceIdBC = traceIdBC;
    }

    public String getSettleType() {
        return settleType;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public String getWheelNum() {
        return wheelNum;
    }

    public void setWheelNum(String wheelNum) {
        this.wheelNum = wheelNum;
    }

    public String getWheelPrice() {
        return wheelPrice;
    }

    public void setWheelPrice(String wheelPrice) {
        this.wheelPrice = wheelPrice;
    }

    public String getAssistFee() {
        return assistFee;
    }

    public void setAssistFee(String assistFee) {
        this.assistFee = assistFee;
    }

    public String getStartMileage() {
        return startMileage;
    }

    public void setStartMileage(String startMileage) {
        this.startMileage = startMileage;
    }

    public String getCarryMileage() {
        return carryMileage;
    }

    public void setCarryMileage(String carryMileage) {
        this.carryMileage = carryMileage;
    }

    public String getBackMileage() {
        return backMileage;
    }

    public void setBackMileage(String backMileage) {
        this.backMileage = backMileage;
    }

    public String getStartRoadFee() {
        return startRoadFee;
    }

    public void setStartRoadFee(String startRoadFee) {
        this.startRoadFee = startRoadFee;
    }

    public String getCarryRoadFee() {
        return carryRoadFee;
    }

    public void setCarryRoadFee(String carryRoadFee) {
        this.carryRoadFee = carryRoadFee;
    }

    public String getBackRoadFee() {
        return backRoadFee;
    }

    public void setBackRoadFee(String backRoadFee) {
        this.backRoadFee = backRoadFee;
    }

    public String getWaitFee() {
        return waitFee;
    }

    public void setWaitFee(String waitFee) {
        this.waitFee = waitFee;
    }

    public String getWheelFee() {
        return wheelFee;
    }

    public void setWheelFee(String wheelFee) {
        this.wheelFee = wheelFee;
    }

    public String getDilemmaFee() {
        return dilemmaFee;
    }

    public void setDilemmaFee(String dilemmaFee) {
        this.dilemmaFee = dilemmaFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }

    public String getNewCarCode() {
        return newCarCode;
    }

    /**
     * Last of the accessors; like the rest it performs no validation on the code string.
     */
    public void setNewCarCode(String newCarCode) {
        this.newCarCode = newCarCode;
    }
}
