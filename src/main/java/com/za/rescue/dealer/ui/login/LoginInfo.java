/*
 * Plain bean for the saved login record. It has sixteen fields, a constructor that takes all of
 * them in column order, and one getter and one setter for each field. It contains no logic, checks
 * or defaults of its own.
 */
package com.za.rescue.dealer.ui.login;

/**
 * 登录信息数据库实体: the logged-in driver, vehicle and supplier, stored in LOGIN_INFO (no key;
 * callers delete the old row before saving a new one).
 */
public class LoginInfo {
    /**
     * supplierId is a String, while the numeric codes such as supplierType, status and userId are
     * Integers that can be null.
     */
    private String supplierId;
    private String supplierName;
    private Integer supplierType;
    private String jobNumber;
    /**
     * Stored and returned as given; this class applies no transformation to it.
     */
    private String password;
    /**
     * vehicleId is a String here, while CheckVehicleRequest holds its vehicleId as an Integer, so
     * moving a value between them needs a conversion.
     */
    private String vehicleId;
    private String vehicleName;
    /**
     * terminalId is the only primitive field, so a record that never set it reads 0, never null.
     */
    private long terminalId;
    private Integer vehicleState;
    private Integer status;
    private Integer userId;
    private String userName;
    private String userPhone;
    /**
     * enterMileage is kept as text, not as a number, so any arithmetic needs parsing first.
     */
    private String enterMileage;
    /**
     * serviceList is a single string. Any list structure inside it is whatever encoding the code
     * that sets it uses.
     */
    private String serviceList;
    /**
     * loginLogId is nullable like the other Integer fields, so a record saved before this id was
     * known returns null.
     */
    private Integer loginLogId;

    /**
     * Argument order is the LOGIN_INFO column order that LoginInfoDao reads.
     */
    public LoginInfo(String supplierId, String supplierName, Integer supplierType, String jobNumber,
                     String password, String vehicleId, String vehicleName, long terminalId,
                     Integer vehicleState, Integer status, Integer userId, String userName,
                     String userPhone, String enterMileage, String serviceList, Integer loginLogId) {
        // Every argument is stored unchanged, including nulls. Nothing is validated or defaulted
        // here.
        this.supplierId = supplierId;
        this.supplierName = supplierName;
        this.supplierType = supplierType;
        this.jobNumber = jobNumber;
        this.password = password;
        this.vehicleId = vehicleId;
        this.vehicleName = vehicleName;
        this.terminalId = terminalId;
        this.vehicleState = vehicleState;
        this.status = status;
        this.userId = userId;
        this.userName = userName;
        this.userPhone = userPhone;
        this.enterMileage = enterMileage;
        this.serviceList = serviceList;
        this.loginLogId = loginLogId;
    }

    /**
     * Leaves every object field null and terminalId at 0, to be filled through the setters.
     */
    public LoginInfo() {
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public Integer getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(Integer supplierType) {
        this.supplierType = supplierType;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public long getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(long terminalId) {
        this.terminalId = terminalId;
    }

    public Integer getVehicleState() {
        return vehicleState;
    }

    public void setVehicleState(Integer vehicleState) {
        this.vehicleState = vehicleState;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getEnterMileage() {
        return enterMileage;
    }

    public void setEnterMileage(String enterMileage) {
        this.enterMileage = enterMileage;
    }

    public String getServiceList() {
        return serviceList;
    }

    public void setServiceList(String serviceList) {
        this.serviceList = serviceList;
    }

    public Integer getLoginLogId() {
        return loginLogId;
    }

    public void setLoginLogId(Integer loginLogId) {
        this.loginLogId = loginLogId;
    }
}
