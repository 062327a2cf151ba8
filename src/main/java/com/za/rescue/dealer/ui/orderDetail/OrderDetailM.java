/*
 * Model for the order-detail page; it only keeps the context passed in.
 */
package com.za.rescue.dealer.ui.orderDetail;

import android.content.Context;

import com.za.rescue.dealer.base.BaseM;

public class OrderDetailM extends BaseM implements OrderDetailC.M {
    public OrderDetailM(Context mContext) {
        this.mContext = mContext;
    }

}
