/*
 * Carries one task state change: user, vehicle, task, next state and time, position, offline flag
 * and new car code.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class UpdateTaskRequest extends BaseRequest {
    public Integer userId;
    public Integer vehicleId;
    public String type;
    public Integer taskId;
    public String nextTaskState;
    public String operateTime;
    public double lat;
    public double lng;

    public Integer traceIdAB;
    /**
     * A primitive int, so it is 0 unless set, unlike the boxed ids, which default to null.
     */
    public int offlineMode;
    public String newCarCode;
}
