/*
 * A mutable record for one payment. It holds a numeric id, string ids that link it to a user, an
 * order and a task order, a settlement type, the mileageAb and mileageBc values, transit fees, the
 * received price, the wait fee, tyreNumber, the other fee and sign_path. Every value except id is
 * a String, so amounts and counts stay as text and nothing here parses or checks them. The fields
 * are public and also have getters and setters, so callers can read and write them either way.
 */
package com.za.rescue.dealer.ui.orderConfirm.bean;

public class PaymentInfo {
    public long id;
    public String userId;
    public String orderId;
    public String taskOrderId;
    public String settleType;
    public String mileageAb;
    public String mileageBc;
    public String transitFeeAb;
    public String transitFeeBc;
    public String receivePrice;
    public String waitFee;
    public String tyreNumber;
    public String otherFee;
    public String sign_path;

    /**
     * Assigns each argument to the field of the same name. Thirteen of the fourteen parameters are
     * Strings, so swapping two of them, such as mileageAb and transitFeeAb, still compiles and
     * silently stores values in the wrong fields.
     */
    public PaymentInfo(long id, String userId, String orderId, String taskOrderId, String settleType, String mileageAb, String mileageBc, String transitFeeAb, String transitFeeBc, String receivePrice, String waitFee, String tyreNumber, String otherFee, String sign_path) {
        this.id = id;
        this.userId = userId;
        this.orderId = orderId;
        this.taskOrderId = taskOrderId;
        this.settleType = settleType;
        this.mileageAb = mileageAb;
        this.mileageBc = mileageBc;
        this.transitFeeAb = transitFeeAb;
        this.transitFeeBc = transitFeeBc;
        this.receivePrice = receivePrice;
        this.waitFee = waitFee;
        this.tyreNumber = tyreNumber;
        this.otherFee = otherFee;
        this.sign_path = sign_path;
    }

    /**
     * Leaves id at 0 and every String null until setters or direct field writes fill them.
     */
    public PaymentInfo() {
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTaskOrderId() {
        return taskOrderId;
    }

    public void setTaskOrderId(String taskOrderId) {
        this.taskOrderId = taskOrderId;
    }

    public String getSettleType() {
        return settleType;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public String getMileageAb() {
        return mileageAb;
    }

    public void setMileageAb(String mileageAb) {
        this.mileageAb = mileageAb;
    }

    public String getMileageBc() {
        return mileageBc;
    }

    public void setMileageBc(String mileageBc) {
        this.mileageBc = mileageBc;
    }

    public String getTransitFeeAb() {
        return transitFeeAb;
    }

    public void setTransitFeeAb(String transitFeeAb) {
        this.transitFeeAb = transitFeeAb;
    }

    public String getTransitFeeBc() {
        return transitFeeBc;
    }

    public void setTransitFeeBc(String transitFeeBc) {
        this.transitFeeBc = transitFeeBc;
    }

    public String getReceivePrice() {
        return receivePrice;
    }

    public void setReceivePrice(String receivePrice) {
        this.receivePrice = receivePrice;
    }

    public String getWaitFee() {
        return waitFee;
    }

    public void setWaitFee(String waitFee) {
        this.waitFee = waitFee;
    }

    public String getTyreNumber() {
        return tyreNumber;
    }

    public void setTyreNumber(String tyreNumber) {
        this.tyreNumber = tyreNumber;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    /**
     * The accessor names keep the field's underscore, as in getSign_path and setSign_path.
     */
    public String getSign_path() {
        return sign_path;
    }

    public void setSign_path(String sign_path) {
        this.sign_path = sign_path;
    }

}
