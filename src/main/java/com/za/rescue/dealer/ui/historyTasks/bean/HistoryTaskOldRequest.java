/*
 * Request object that carries a single vehicle id on top of BaseRequest.
 */
package com.za.rescue.dealer.ui.historyTasks.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class HistoryTaskOldRequest extends BaseRequest {
    public  HistoryTaskOldRequest(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Integer vehicleId;

}
