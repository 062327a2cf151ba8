package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.base.BaseBean;

/**
 * 任务信息: one order (task) as the server's order list returns it (read by Gson and fastjson), and
 * the row stored in ORDER_INFO_BEAN for the current order and its follow tasks. The table has no key,
 * so rows keep their insertion order and are replaced only by deleteAll + insert.
 */
public class OrderInfoBean extends BaseBean {

    public Integer taskId;
    public String taskCode;
    /**
     * Task state code (e.g. "START", "GOTO", "ACCEPT") that Global.GET_ROUTER maps to a page.
     */
    public String taskState;
    /**
     * Comma-separated task states of this order's flow, split into Global.STATUS_FLOW.
     */
    public String flow;
    public Integer flowType;
    public Integer settleType;
    /**
     * How the vehicle is checked on arrival (0 none, 1 plate, 2 VIN, 3 ID card, 4 document, 5 new car)
     * and the expected value, which may carry '*' masks.
     */
    public int verifyType;
    public String verifyValue;
    public String serviceTypeName;
    public String orderSource;
    public String externalCode;
    public String carBrand;
    public String carModel;
    public String carNo;
    public String carVin;
    public String plateNumber;
    public String customerName;
    public String customerPhone;
    public String hotline;
    /**
     * 事发地 (the breakdown site) and its coordinates.
     */
    public String address;
    public String addressProperty;
    public String addressRemark;
    public String vehiclePointRemark;
    /**
     * These are boxed so that an absent coordinate stays null through the nullable REAL column,
     * instead of becoming 0.0.
     */
    public Double lat;
    public Double lng;
    /**
     * 目的地 (the destination); distLat is null or 0 when there is none.
     */
    public String distAddress;
    /**
     * The lowercase 'a' is part of the name. Gson maps fields by name, and the column
     * DISTADDRESS_PROPERTY and Properties.DistaddressProperty follow it, so a rename changes all
     * three.
     */
    public String distaddressProperty;
    public String distAddressRemark;
    public String destinationRemark;
    public Double distLat;
    public Double distLng;
    public String dispatchTime;
    public String expectArriveTime;
    public String acceptTime;
    public String arriveTime;
    public String arriveDestTime;
    /**
     * These are primitive booleans: false when absent, and stored as 0 or 1 in NOT NULL columns.
     */
    public boolean holdon;
    public boolean isCurrent;

    /**
     * readEntity builds each row through this no-argument constructor.
     */
    public OrderInfoBean() {
    }

    public Integer getTaskId() {
        return taskId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getTaskState() {
        return taskState;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    public String getFlow() {
        return flow;
    }

    public Integer getFlowType() {
        return flowType;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public String getVerifyValue() {
        return verifyValue;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressProperty() {
        return addressProperty;
    }

    public String getVehiclePointRemark() {
        return vehiclePointRemark;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getDistAddress() {
        return distAddress;
    }

    public String getDestinationRemark() {
        return destinationRemark;
    }

    public Double getDistLat() {
        return distLat;
    }

    public Double getDistLng() {
        return distLng;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public void setArriveDestTime(String arriveDestTime) {
        this.arriveDestTime = arriveDestTime;
    }
}
