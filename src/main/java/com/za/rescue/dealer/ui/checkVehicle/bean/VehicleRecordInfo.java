/*
 * One record: name and detail text, as shown by RecordAdapter.
 */
package com.za.rescue.dealer.ui.checkVehicle.bean;

import com.za.rescue.dealer.base.BaseBean;

public class VehicleRecordInfo extends BaseBean {
    public String recordName;
    public String recordDetail;
}
