package com.za.rescue.dealer.ui.login.bean;

import com.za.rescue.dealer.base.BaseBean;

/**
 * Vehicle record attached to a logged-in user; the block below is a sample payload showing typical
 * values.
 */
public class SupplierVehicleBean extends BaseBean {

    /**
     * id : 35
     * supplierId : 131
     * state : 0
     * jobNumber : null
     * baseServiceIdList : null
     * serviceName : null
     * normalExit : 0
     * serviceScope : 0
     * virtualVehicle : 1
     * oilFee : 0.00
     * oilMass : 0.00
     * oilMilage : 0.00
     * page : 1
     * rows : 10
     * sidx : null
     * sord : null
     * sortStr : null
     */

    public int id;
    public int supplierId;
    public String number;
    public int state;
    public String name;
    public String phone;
    /**
     * Fields typed as Object were null in the sample payload above, so no concrete type is fixed
     * for them.
     */
    public Object jobNumber;
    public Object baseServiceIdList;
    public Object serviceName;
    public int normalExit;
    public int serviceScope;
    public String createTime;
    public String updateTime;
    public int virtualVehicle;
    /**
     * Typed as Object because the sample payload carries these as decimal values and the exact
     * JSON type is left to the parser.
     */
    public Object oilFee;
    public Object oilMass;
    public Object oilMilage;
    public int page;
    public int rows;
    public Object sidx;
    public Object sord;
    public Object sortStr;
}
