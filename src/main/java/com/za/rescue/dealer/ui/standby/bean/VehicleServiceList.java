/*
 * Bean whose only content is an array of strings named list.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.base.BaseBean;

public class VehicleServiceList extends BaseBean {
    public String[] list;
}
