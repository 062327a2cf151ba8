package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.net.BaseRequest;

/**
 * 下班登记请求类
 */
public class VehicleExitRequestOld extends BaseRequest {
    //退勤里程数
    public Integer exitMileage;
    //上班登录编号
    public Integer loginLogId;
    //车辆id
    public Integer vehicleId;
}
