/*
 * Holds one vehicle's routine inspection result as six int codes for cooling water, engine oil,
 * lights, tyres, roof and cleanliness, the same six items that RoutineServiceRequest carries.
 * Values go in through the all-argument constructor or the setters and come out through the
 * matching getters, and nothing checks their range.
 */
package com.za.rescue.dealer.ui.vehicleSelection.bean;

import com.za.rescue.dealer.base.BaseBean;

public class RoutineIspectionInfo extends BaseBean {
    private int coolingWater;   //冷却水
    private int engineOil;     //发动机机油
    private int lamplight;     //灯光
    private int tyre;     //轮胎
    private int tops;     //顶棚
    private int clean;      //车辆清洁


    /**
     * All six parameters are ints, so arguments bind only by position; passing them out of the
     * declared order still compiles and stores each value under the wrong item.
     */
    public RoutineIspectionInfo(int coolingWater, int engineOil, int lamplight, int tyre, int tops, int clean) {
        this.coolingWater = coolingWater;
        this.engineOil = engineOil;
        this.lamplight = lamplight;
        this.tyre = tyre;
        this.tops = tops;
        this.clean = clean;
    }

    public RoutineIspectionInfo() {}

    public int getCoolingWater() {
        return coolingWater;
    }

    public void setCoolingWater(int coolingWater) {
        this.coolingWater = coolingWater;
    }

    public int getEngineOil() {
        return engineOil;
    }

    public void setEngineOil(int engineOil) {
        this.engineOil = engineOil;
    }

    public int getLamplight() {
        return lamplight;
    }

    public void setLamplight(int lamplight) {
        this.lamplight = lamplight;
    }

    public int getTyre() {
        return tyre;
    }

    public void setTyre(int tyre) {
        this.tyre = tyre;
    }

    public int getTops() {
        return tops;
    }

    public void setTops(int tops) {
        this.tops = tops;
    }

    public int getClean() {
        return clean;
    }

    public void setClean(int clean) {
        this.clean = clean;
    }
}
