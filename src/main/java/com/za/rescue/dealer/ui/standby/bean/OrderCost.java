/*
 * Holds one order's cost breakdown: distance, each fee component as BigDecimal, the estimated
 * amount, the settlement method, timestamps and a deletion flag. All fields are private, and this
 * class declares no accessors of its own.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.base.BaseBean;

import java.math.BigDecimal;
import java.util.Date;

public class OrderCost extends BaseBean {

    /**
     * Boxed like orderId, distance, settlementWay and deleteFlag, so each may be null when unset.
     */
    private Long id;
    /**
     * 订单id
     */
    private Long orderId;
    /**
     * 里程
     */
    private Integer distance;
    /**
     * 基础费
     */
    private BigDecimal baseAmount;
    /**
     * 备胎费
     */
    private BigDecimal tyreAmount;
    /**
     * 搭电费
     */
    private BigDecimal gasAmount;
    /**
     * 等待费
     */
    private BigDecimal waitAmount;
    /**
     * 故障处理费
     */
    private BigDecimal troubleAmount;
    /**
     * 高速费
     */
    private BigDecimal bridgeAmount;
    /**
     * 其他费用
     */
    private BigDecimal otherAmount;
    /**
     * 预估价格
     */
    private BigDecimal estimatedAmount;
    /**
     * 结算方式：3.线上 6.现金
     */
    private Integer settlementWay;
    /**
     * Both timestamps are java.util.Date objects and remain null until assigned.
     */
    private Date createTime;
    private Date updateTime;
    /**
     * 删除标记：1未删除 -1已删除
     */
    private Integer deleteFlag;
}
