/*
 * Response holder carrying a single verification code string.
 */
package com.za.rescue.dealer.ui.login.bean;

import com.za.rescue.dealer.base.BaseBean;

public class VerifyCodeBean extends BaseBean {

    /**
     * verifyCode : 759832
     */

    public String verifyCode;
}
