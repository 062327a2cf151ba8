/*
 * A BaseRequest subtype holding a user, task and vehicle id as public int fields that the
 * constructor fills.
 */
package com.za.rescue.dealer.ui.map.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class AcceptRequest extends BaseRequest {

    public int userId;
    public int taskId;
    public int vehicleId;

    public AcceptRequest(int userId, int taskId, int vehicleId) {
        this.userId = userId;
        this.taskId = taskId;
        this.vehicleId = vehicleId;
    }
}
