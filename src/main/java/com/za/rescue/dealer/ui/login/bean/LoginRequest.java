/*
 * Request body holding a password, supplier code, vehicle id, job code, entered mileage and device
 * details.
 */
package com.za.rescue.dealer.ui.login.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class LoginRequest extends BaseRequest {

    public int enterMileage;
    public String pwd;
    public String supplierCode;
    public int vehicleId;
    public String jobCode;
    public String deviceInfo;
    public String phoneModel;
}
