/*
 * Presenter for the drawing screen. It keeps the view and takes its context for the base class.
 */
package com.za.rescue.dealer.ui.drawCar;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;

public class DrawCarP extends BaseP implements DrawCarC.P {
    private DrawCarC.V mV;

    public DrawCarP(DrawCarC.V mV) {
        this.mV = mV;
        mContext = mV.getContext();
    }

    @Override
    public void saveSign(String path) {
        // Replaces any earlier path. The image file has already been written by the view before
        // this call.
        Global.DRAW_CAR_PATH = path;

    }

}
