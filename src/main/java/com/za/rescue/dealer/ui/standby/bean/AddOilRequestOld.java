/*
 * Refuelling request keyed by job number and phone instead of a user id.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class AddOilRequestOld extends BaseRequest {
    public String jobNum;
    public String phone;
    public int vehicleId;
    public int mileage;
    public double liter;
    public int fee;
}
