/*
 * Daily inspection submission keyed by vehicleId. Each of the six item fields starts at 0, which
 * is outside the documented 1/2 codes, so an item never assigned keeps that value.
 */
package com.za.rescue.dealer.ui.vehicleSelection.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class RoutineServiceRequest extends BaseRequest {

    /**
     * 车辆主键
     */
    public int vehicleId;
    /**
     * 冷却水（1正常，2不正常）
     */
    public int coolingWater = 0;
    /**
     * 发动机机油（1正常，2不正常）
     */
    public int engineOil = 0;
    /**
     * 灯光（1正常，2不正常）
     */
    public int lamplight = 0;
    /**
     * 轮胎（1正常，2不正常）
     */
    public int tyre = 0;
    /**
     * 顶棚（1正常，2不正常）
     */
    public int tops = 0;
    /**
     * 车辆清洁（1正常，2不正常）
     */
    public int clean = 0;

}
