/*
 * One vehicle's record for selection: supplier type, terminal id, status and working-state codes,
 * name, id, mileage in kilometres, and the assigned driver's name and phone. Fields are public,
 * with no defaults beyond zero and null.
 */
package com.za.rescue.dealer.ui.vehicleSelection.bean;

import com.za.rescue.dealer.base.BaseBean;

public class VehicleBean extends BaseBean {

    /**
     * 供应商类型(1自营，2是加盟商，3是供应商)
     */
    public int supplierType;
    /**
     * 终端id
     */
    public long terminalId;
    /**
     * 车辆状态
     */
    public int status;
    /**
     * 车辆名称
     */
    public String vehicleName;
    /**
     * 车辆工况
     */
    public int vehicleState;
    /**
     * 车辆入场里程(单位:千米)
     */
    public int exitMileage;
    /**
     * 车辆Id
     */
    public int vehicleId;
    /**
     * 司机姓名
     */
    public String userName;
    /**
     * 司机电话号码
     */
    public String userPhone;
}
