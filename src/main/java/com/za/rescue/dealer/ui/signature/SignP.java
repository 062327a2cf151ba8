/*
 * Signature presenter whose only work is storing the saved image path in the shared
 * Global.SIGN_PATH field.
 */
package com.za.rescue.dealer.ui.signature;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;

public class SignP extends BaseP implements SignC.P {

    private SignC.V mV;

    public SignP(SignC.V view) {
        mV = view;
        mContext = mV.getContext();
    }

    @Override
    public void saveSign(String path) {
        Global.SIGN_PATH = path;
    }
}
