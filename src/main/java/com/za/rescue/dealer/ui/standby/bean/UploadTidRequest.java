/*
 * Request body that pairs a vehicle id with a terminal id. The constructor sets both values, and
 * the public fields can also be read or replaced through the getters and setters.
 */
package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class UploadTidRequest extends BaseRequest {

    public int vehicleId;
    public long terminalId;
    public UploadTidRequest(int vehicleId, long terminalId) {
        this.vehicleId = vehicleId;
        this.terminalId = terminalId;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public long getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(long terminalId) {
        this.terminalId = terminalId;
    }
}
