/*
 * Same request shape as LoginRequest, but it carries a phone number instead of a password.
 */
package com.za.rescue.dealer.ui.login.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class LoginRequestOld extends BaseRequest {

    public int enterMileage;
    public String phone;
    public int vehicleId;
    public String jobCode;
    public String supplierCode;
    public String deviceInfo;
    public String phoneModel;
}
