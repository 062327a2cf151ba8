/*
 * One entry of an order's process history: who acted, contact, time and description.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.base.BaseBean;

/**
 * 订单流程
 */
public class ProcessListBean extends BaseBean {
    public String userCode;
    public String userPhone;
    /**
     * Held as text; no date parsing or format check happens here.
     */
    public String createTime;
    public String desc;
}
