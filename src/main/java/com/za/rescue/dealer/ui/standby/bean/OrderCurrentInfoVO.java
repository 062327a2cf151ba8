/*
 * Response bean wrapping the single currently executing order.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.base.BaseBean;

/**
 * 正在执行的订单
 */
public class OrderCurrentInfoVO extends BaseBean {
    public OrderCurrentInfoBean orderCurrentInfoVO;
}
