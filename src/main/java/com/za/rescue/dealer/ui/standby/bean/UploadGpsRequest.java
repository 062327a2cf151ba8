/*
 * Request sending one position for a vehicle; the sole constructor requires the vehicle id and
 * both coordinates.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class UploadGpsRequest extends BaseRequest {
    /**
     * Boxed, so a null id can be passed in even though lat and lng cannot be null.
     */
    public Integer vehicleId;
    public double lat;
    public double lng;

    public UploadGpsRequest(Integer vehicleId, double lat, double lng) {
        this.vehicleId = vehicleId;
        this.lat = lat;
        this.lng = lng;
    }
}
