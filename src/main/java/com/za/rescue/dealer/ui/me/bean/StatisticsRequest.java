/*
 * Request payload of three string fields, each starting as an empty string rather than null.
 */
package com.za.rescue.dealer.ui.me.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class StatisticsRequest extends BaseRequest {
    public String userId="";
    public String supplierId="";
    public String flag="";
}
