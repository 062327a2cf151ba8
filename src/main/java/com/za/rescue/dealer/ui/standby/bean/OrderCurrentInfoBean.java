package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.base.BaseBean;

import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * 正在执行的订单: the order detail the server returns (OrderCurrentInfoVO, read by Gson), stored as a
 * single row in ORDER_CURRENT_INFO_BEAN (no key; callers clear before inserting).
 */
public class OrderCurrentInfoBean extends BaseBean {

    public String orderId;
    public String taskOrderId;
    /**
     * Id (taskStateId) and state code of the flow step the order is at.
     */
    public Integer nextTaskStatusId;
    /**
     * Stored as a nullable INTEGER, so a missing status reads back as null, not 0.
     */
    public Integer nextTaskStatus;
    /**
     * The order's flow steps. Not a column: the steps are stored in their own table.
     */
    @Transient
    public List<FlowSequenceBean> flowSequence;

    /**
     * greenDAO's readEntity creates the bean through this no-argument constructor, and Gson uses a
     * no-argument constructor when one exists.
     */
    public OrderCurrentInfoBean() {
    }

    public Integer getNextTaskStatusId() {
        return nextTaskStatusId;
    }
}
