/*
 * A plain holder for one recorded track point: the track id, the position as latitude and
 * longitude, the bearing, the speed and a time value. It is filled either through the full
 * constructor or through the setters, and the getters read it back. It holds no logic of its own.
 */
package com.za.rescue.dealer.ui.trace.bean;

/**
 * 轨迹点数据库实体: one GPS point of a track, stored in TRACE_BEAN (no key).
 */
public class TraceBean {
    private int trace_id;
    private double latitude;
    private double longitude;
    private float bearing;
    private float speed;
    private long time;

    /**
     * Argument order is the TRACE_BEAN column order that TraceBeanDao reads.
     */
    public TraceBean(int trace_id, double latitude, double longitude, float bearing, float speed, long time) {
        this.trace_id = trace_id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.bearing = bearing;
        this.speed = speed;
        this.time = time;
    }

    /**
     * The empty constructor leaves every field at zero, so the setters must fill in the values.
     */
    public TraceBean() {
    }

    public int getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(int trace_id) {
        this.trace_id = trace_id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
