/*
 * Serializable beans for a history-tasks response: the outer bean holds a list of task records,
 * and each record carries customer and vehicle details, times, fees, locations, route traces and
 * photo groups. Fees and mileages are boxed Integers, so a value that was never set stays null
 * rather than 0. Trace and ImgsBean are nested value types referenced from each record. Route ids
 * and mileages appear both as flat fields on the record and inside its Trace object.
 */
package com.za.rescue.dealer.ui.historyTasks.bean;

import com.za.rescue.dealer.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class HistoryTasksBean extends BaseBean implements Serializable {


    /**
     * Stays null until assigned, so callers must handle a missing list as well as an empty one.
     */
    public List<HistoryTaskBean> list;


    /**
     * One finished or recorded task. Public fields are read and written directly, with no
     * accessors.
     */
    public static class HistoryTaskBean implements Serializable {
        public String vehicleName;
        public String customerName;
        public String customerPhone;
        public String carBrand;
        public String carModel;
        public String carNo;
        public String carVin;
        public String successTime;
        public String traceABUrl;
        public String traceBCUrl;
        public Integer wheelFee;
        public Integer dilemmaFee;
        public Integer assistFee;
        public Integer roadFee;
        public Integer carryRoadFee;
        public Integer backRoadFee;
        public Integer startRoadFee;
        public Integer supplierId;
        public Integer otherFee;
        public Integer waitFee;
        public Integer totalFee;
        public Double unitPrice;//单车单价
        public Integer verifyType;//验证方式
        public String verifyValue;//验证值
        public String taskState;//任务状态
        public String orderSource;
        public Boolean holdon; //是否可挂起
        public String arriveTime; //到达救援地时间
        public String arriveDestTime; //到达目的地时间
        public String acceptTime; //责任接收时间
        public Integer startPrice; //起步价
        public Integer startMileage; //起步公里
        public Integer basePrice; //基价
        public Trace trace;
        public String externalCode;
        public String taskCode;
        public String expectArriveTime;
        public String address; //实际地址
        public String addressProperty;
        public Integer settleType;
        public String serviceTypeName;
        public Integer flowType;//流程类型
        /**
         * Primitive int, so it reads 0 when never set, unlike the boxed fields around it.
         */
        public int isAudit;
        public Integer carryMileage;
        public Integer backMileage;
        public String giveupTime;
        public String giveupAddress;
        /**
         * Primitive doubles default to 0.0 when unset, while distLng, distLat, lng and lat are
         * boxed and stay null.
         */
        public double giveupLng;
        public double giveupLat;
        public Integer taskId;

        public String distAddress;
        public Double distLng;
        public Double distLat;
        public Double lng;
        public Double lat;
        public List<ImgsBean> photos;
        public Integer mileageAB;//AB公里数
        public Integer mileageBC;//BC公里数
        public Integer traceIdAB;//AB轨迹
        public Integer traceIdBC;//BC轨迹
        public Integer mileage;
    }


    /**
     * Holds the two route legs, AB and BC, as an id plus a mileage each. Its fields are
     * package-private, so only code in this package can read them directly.
     */
    public static class Trace implements Serializable {
        Integer traceIdAB;
        Integer mileageAB;
        Integer traceIdBC;
        Integer mileageBC;
    }

    /**
     * One photo group with up to four title and image pairs plus a signature, tagged with the task
     * state and name.
     */
    public static class ImgsBean implements Serializable {

        public String title1;//图片说明
        public String img1;//图片地址
        public String title2;//图片说明
        public String img2;//图片地址
        public String title3;//图片说明
        public String img3;//图片地址
        public String title4;//图片说明
        public String img4;//图片地址
        public String sign;//签字地址
        public String taskState;//任务状态
        public String taskName;


    }
}
