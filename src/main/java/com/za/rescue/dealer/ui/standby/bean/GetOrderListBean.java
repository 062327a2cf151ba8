/*
 * Response bean wrapping a list of OrderInfoBean; the list may be null.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.base.BaseBean;

import java.util.List;

public class GetOrderListBean extends BaseBean {

    public List<OrderInfoBean> list;
}
