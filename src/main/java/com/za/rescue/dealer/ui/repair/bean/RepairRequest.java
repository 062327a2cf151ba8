/*
 * Holds the vehicle id and repair amount for a repair upload; submit reads only the vehicle id.
 */
package com.za.rescue.dealer.ui.repair.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class RepairRequest extends BaseRequest {

    public Integer vehicleId;
    public String repairAmount;

    public RepairRequest(Integer vehicleId, String repairAmount) {
        this.vehicleId = vehicleId;
        this.repairAmount = repairAmount;
    }
}
