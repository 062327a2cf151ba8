/*
 * Upload request with order and task ids, a task state, and an untyped img payload.
 */
package com.za.rescue.dealer.ui.checkVehicle.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class UploadRequest extends BaseRequest {
    public String orderId;
    public String taskState;
    public String taskOrderId;
    public Object img;
}
