/*
 * Turns the order handed to the page into view updates. The constructor takes the context from the
 * view and builds the model. init reads the JSON under "order_detail", parses it with fastjson
 * into an OrderInfoBean, and passes it to setDatas.
 */
package com.za.rescue.dealer.ui.orderDetail;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;

public class OrderDetailP extends BaseP implements OrderDetailC.P {

    private OrderDetailC.V mV;
    private OrderDetailM model;
    private HistoryTasksBean.HistoryTaskBean mData = new HistoryTasksBean.HistoryTaskBean();


    public OrderDetailP(OrderDetailC.V mV) {
        this.mV = mV;
        mContext = mV.getContext();
        model = new OrderDetailM(mContext);
    }

    @Override
    public void init(Bundle b) {
        String info = b.getString("order_detail");
        OrderInfoBean mData = JSON.parseObject(info, OrderInfoBean.class);
        mV.setDatas(mData);
        // Only a value of exactly 1 keeps the give-up button; 0 or any other value hides it.
        if (1 != Global.SUPPLIER_VERIFY) {
            mV.hideGiveUpButton();
        }
    }
}
