/*
 * Request body carrying a vehicle id, a user id, and a current and a next task id.
 */
package com.za.rescue.dealer.ui.followTask.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class SwitchTaskRequest extends BaseRequest {

    public Integer vehicleId;
    public Integer userId;
    public Integer currentTaskId;
    public Integer nextTaskId;

}
