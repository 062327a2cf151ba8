/*
 * Presenter contract for unsubscribing from events, plus two special-purpose calls for oil signing
 * and service-certificate checks.
 */
package com.za.rescue.dealer.base;

public interface IP {
    // 取消订阅事件
    void unSubscribe();

    /* *
     *
     *  油签专用接口
     *
     * */
    void saveOil(Integer vehicleId, String oilFee, String oilMass, String oilMilage);

    /* *
     *
     *  验证服务证书专用接口
     *
     * */
    void checkVerify();
}
