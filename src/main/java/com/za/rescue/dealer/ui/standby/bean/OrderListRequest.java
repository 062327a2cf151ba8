/*
 * Request carrying one vehicle id, boxed so it may be null.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class OrderListRequest extends BaseRequest {
    public Integer vehicleId;
}
