/*
 * Holds the fields of a pushed order message as public wrapper-typed fields, with each getter
 * returning its field unchanged. Because no field is primitive, a key missing from the message
 * leaves its field null rather than 0 or 0.0. For that reason taskId, pushType and the four
 * coordinates must be null-checked before they are unboxed.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.base.BaseBean;

/**
 * 推送的任务: a JPush message about an order, read by Gson. Its field names are those of
 * OrderInfoBean, so an OrderInfoBean's JSON also parses into it (pushType then stays null).
 */
public class JpushOrderInfoBean extends BaseBean {

    /**
     * 0 new task, 1 cancelled, 2 changed.
     */
    public Integer pushType;
    /**
     * Boxed Integer: assigning getTaskId() to an int when the message had no taskId throws
     * NullPointerException.
     */
    public Integer taskId;
    public String taskCode;
    public String serviceTypeName;
    public String addressProperty;
    public String carBrand;
    public String carModel;
    public String carNo;
    public String customerName;
    public String customerPhone;
    public String hotline;
    public String expectArriveTime;
    public String address;
    public String addressRemark;
    /**
     * Coordinates are Double rather than double, so a missing position reads as null and cannot be
     * mistaken for latitude 0.0.
     */
    public Double lat;
    public Double lng;
    public String distAddress;
    public String distAddressRemark;
    /**
     * distLat and distLng are separate from lat and lng and may be null independently of them.
     */
    public Double distLat;
    public Double distLng;

    public Integer getPushType() {
        return pushType;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public String getAddressProperty() {
        return addressProperty;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getExpectArriveTime() {
        return expectArriveTime;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressRemark() {
        return addressRemark;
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

    public String getDistAddressRemark() {
        return distAddressRemark;
    }

    public Double getDistLat() {
        return distLat;
    }

    public Double getDistLng() {
        return distLng;
    }
}
