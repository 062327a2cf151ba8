/*
 * Repair upload response: the base bean plus one string id.
 */
package com.za.rescue.dealer.ui.repair.bean;

import com.za.rescue.dealer.base.BaseBean;

public class RepairBean extends BaseBean {

    public String refuelingId;

}
