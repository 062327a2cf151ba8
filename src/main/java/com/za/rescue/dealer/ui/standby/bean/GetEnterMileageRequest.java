/*
 * Request whose only field, the login log id, must be given to its sole constructor.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class GetEnterMileageRequest extends BaseRequest {

    public GetEnterMileageRequest(int loginLogId) {
        this.loginLogId = loginLogId;
    }

    public int loginLogId;
}
