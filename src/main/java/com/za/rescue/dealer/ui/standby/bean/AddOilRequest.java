/*
 * Request carrying a refuelling record: user, vehicle, mileage reading, litres and fee.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class AddOilRequest extends BaseRequest {
    public int userId;
    public int vehicleId;
    public int mileage;
    public double liter;
    public int fee;
}
