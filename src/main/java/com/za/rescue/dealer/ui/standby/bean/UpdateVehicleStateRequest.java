/*
 * Request setting a vehicle's status, both values boxed and nullable.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class UpdateVehicleStateRequest extends BaseRequest {
    public Integer vehicleId;
    public Integer status; //0出车准备 2待命(暂停收单) 6退出
}
