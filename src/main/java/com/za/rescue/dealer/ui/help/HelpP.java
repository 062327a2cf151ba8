/*
 * Presenter that keeps the view and its context; its init hands the view one fixed https address
 * to load.
 */
package com.za.rescue.dealer.ui.help;

import com.za.rescue.dealer.base.BaseP;

public class HelpP extends BaseP implements HelpC.P {
    private HelpC.V mV;

    public HelpP(HelpC.V mV) {
        this.mV = mV;
        this.mContext = mV.getContext();
    }

    @Override
    public void init() {
        mV.showWeb("https://mp.weixin.qq.com/s/HfWRgh9LbLxVsweuClpeHw");
    }
}
