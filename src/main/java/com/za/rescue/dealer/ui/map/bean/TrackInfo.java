/*
 * Holds a service id and two track ids in boxed public fields, each null until set.
 */
package com.za.rescue.dealer.ui.map.bean;

public class TrackInfo {
    public Integer serviceId;
    public Long trackIdAB;
    public Long trackIdBC;
}
