/*
 * Request naming the user and vehicle; both are boxed and may be null.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class ExitVehicleInfoRequest extends BaseRequest {
    public Integer userId;
    public Integer vehicleId;
}
