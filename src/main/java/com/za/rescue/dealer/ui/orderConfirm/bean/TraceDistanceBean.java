/*
 * A BaseBean subclass that adds two integer distances, distanceAB and distanceBC, each 0 until its
 * setter is called.
 */
package com.za.rescue.dealer.ui.orderConfirm.bean;

import com.za.rescue.dealer.base.BaseBean;

public class TraceDistanceBean extends BaseBean {
    private int distanceAB;
    private int distanceBC;

    public int getDistanceAB() {
        return distanceAB;
    }

    public void setDistanceAB(int distanceAB) {
        this.distanceAB = distanceAB;
    }

    public int getDistanceBC() {
        return distanceBC;
    }

    public void setDistanceBC(int distanceBC) {
        this.distanceBC = distanceBC;
    }

}
