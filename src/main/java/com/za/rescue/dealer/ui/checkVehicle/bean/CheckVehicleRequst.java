/*
 * Request fields for a vehicle check: three integer ids, type, time and next state as text, and
 * three image file slots.
 */
package com.za.rescue.dealer.ui.checkVehicle.bean;

import com.za.rescue.dealer.net.BaseRequest;

import java.io.File;

public class CheckVehicleRequst extends BaseRequest {
    public Integer taskId;
    public Integer userId;
    public Integer vehicleId;
    public String type;
    public String operateTime;

    public File img1;
    public File img2;
    public File img3;
    public String nextTaskState;
}
