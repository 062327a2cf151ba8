package com.za.rescue.dealer.ui.map.bean;

import com.za.rescue.dealer.base.BaseBean;

/**
 * Map marker data; type selects the marker kind.
 */
public class MarkerBean extends BaseBean {
    // "dist": "String 里程",
    //	“lat”:”Double 纬度”
    //	“lng”:"Double 经度"
    //	"time": "String 到地时间"

    public String dist;
    public double lat;
    public double lng;
    public String time;
    public int type;//marker类型

}
