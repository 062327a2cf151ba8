/*
 * Plain data holder for four integer statistics, each defaulting to zero.
 */
package com.za.rescue.dealer.ui.me.bean;

import com.za.rescue.dealer.base.BaseBean;

public class StatisticsBean extends BaseBean {
    public int number;
    public int ranking;
    public int diatance;
    public int amount;

}
