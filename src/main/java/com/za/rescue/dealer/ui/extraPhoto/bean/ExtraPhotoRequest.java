/*
 * JSON part of the upload, carrying the order ids and the user's remark.
 */
package com.za.rescue.dealer.ui.extraPhoto.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class ExtraPhotoRequest extends BaseRequest {
    public String orderId;
    public String taskOrderId;
    public String remark;
}
