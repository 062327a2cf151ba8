/*
 * A request that extends BaseRequest with a single task id, fixed when it is built.
 */
package com.za.rescue.dealer.ui.orderConfirm.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class GetTraceDistanceRequest extends BaseRequest {
    private int taskId;

    public GetTraceDistanceRequest(int taskId) {
        this.taskId = taskId;
    }
}
