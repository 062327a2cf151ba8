/*
 * Vehicle list query parameters: a supplier code and a whole or partial plate string.
 */
package com.za.rescue.dealer.ui.vehicleSelection.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class GetVehicleListRequest extends BaseRequest {
    /**
     * 供应商编码
     */
    public String supplierCode;
    /**
     * 车牌号或内部车牌号的全部或者部分字符
     */
    public String content;

}
