/*
 * Request carrying only a phone number, which is set through the constructor.
 */
package com.za.rescue.dealer.ui.login.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class VerifyCodeRequest extends BaseRequest {

    public String phone;

    public VerifyCodeRequest(String phone) {
        this.phone = phone;
    }
}
