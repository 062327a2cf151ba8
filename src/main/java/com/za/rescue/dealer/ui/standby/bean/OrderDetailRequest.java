/*
 * Request naming an order and a task order by string ids.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class OrderDetailRequest extends BaseRequest {
    public String orderId;
    public String taskOrderId;
}
