/*
 * Vehicle login reply with two flags: whether a daily inspection is required and whether a shift
 * handover record must be filled in.
 */
package com.za.rescue.dealer.ui.vehicleSelection.bean;

import com.za.rescue.dealer.base.BaseBean;

public class VehicleLoginResponseBean extends BaseBean {
    /**
     * 需要车辆日常巡检(true需要日常巡检，false不需要日常巡检)
     */
    public boolean needMaintain;
    /**
     * 需要交接班记录(true需要填写记录，false不需要填写记录)
     */
    public boolean sign;
}
