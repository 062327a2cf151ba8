/*
 * Binds a user to a vehicle with the user id, vehicle id, job number and order-taking time as
 * text.
 */
package com.za.rescue.dealer.ui.vehicleSelection.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class VehicleLoginRequest extends BaseRequest {
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 车辆Id
     */
    public int vehicleId;
    /**
     * 接单时间
     */
    public String logTime;
    /**
     * 工号
     */
    public String jobNumber;



}
