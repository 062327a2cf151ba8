/*
 * Response bean holding one entry-mileage reading as an int.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.base.BaseBean;

public class EnterMileageBean extends BaseBean {
    public int enterMileage;
}
