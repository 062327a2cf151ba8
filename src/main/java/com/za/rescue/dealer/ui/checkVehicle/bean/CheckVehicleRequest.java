package com.za.rescue.dealer.ui.checkVehicle.bean;

/**
 * 验车请求数据库实体, stored in CHECK_VEHICLE_REQUEST under an auto-assigned id. Not the multipart
 * bean CheckVehicleRequst; paths holds the photo paths as one string.
 */
public class CheckVehicleRequest {
    /**
     * Primitive long: an entity not yet stored reads 0, never null.
     */
    private long id;
    /**
     * These ids may be null; they are Integer here, while LoginInfo keeps vehicleId as a String.
     */
    private Integer taskId;
    private Integer userId;
    private Integer vehicleId;
    /**
     * All photo paths in one string, in one column.
     */
    private String paths;

    /**
     * Argument order is the column order that CheckVehicleRequestDao reads.
     */
    public CheckVehicleRequest(long id, Integer taskId, Integer userId, Integer vehicleId, String paths) {
        this.id = id;
        this.taskId = taskId;
        this.userId = userId;
        this.vehicleId = vehicleId;
        this.paths = paths;
    }

    /**
     * Leaves id at 0 and every other field null.
     */
    public CheckVehicleRequest() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }
}
