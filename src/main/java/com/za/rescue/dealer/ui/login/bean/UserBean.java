package com.za.rescue.dealer.ui.login.bean;

import com.za.rescue.dealer.base.BaseBean;

import java.util.List;

/**
 * User and session data returned after login.
 */
public class UserBean extends BaseBean {

    public Integer userId;
    public String supplierId;//供应商编码ID
    public String supplierName;//供货商公司名称
    /**
     * Boxed so a missing value stays null instead of defaulting to 0, which is itself a meaningful
     * type.
     */
    public Integer supplierType;//车辆所属类型 0公司车辆 1合作伙伴车辆 -1合作车辆
    public String logTime;//登录时间
    public String userPortrait ="";
    public String userName;//用户名
    public String userPhone;//用户手机号
    public Integer loginLogId;//登录日志id
    public String token ="";//token
    public String jobNumber;//拖车司机工号
    public String callphone;//呼叫中心电话
    public String rongyunToken;//融云token
    public int proprietary; //拖车或代驾的时候才能看到的，1：客服自有拖车（或代驾）标识 2：合作拖车（或代驾）供应商
    /**
     * Raw List, so element type is not checked at compile time.
     */
    public List serviceList;
    public String assistUserCode;
    public SupplierVehicleBean supplierVehicleDTO;
}
