package com.za.rescue.dealer.ui.standby.bean;

import com.za.rescue.dealer.net.BaseResponse;

/**
 * 下班登记响应类
 */
public class VehicleExitInfoResponse extends BaseResponse {
    //补油总费用
    public String oilFeeSum;
    //维修总费用
    public String repairAmountSum;
    //过桥总费用
    public String bridgeAmountSum;
}
