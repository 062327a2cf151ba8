/*
 * Contract for the verify screen: the view shows the verify prompt, the skip mode and the hold-on
 * button, the presenter initialises and checks the input, and the model adds nothing beyond IM.
 */
package com.za.rescue.dealer.ui.verify;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.ui.standby.bean.DisplayInfo;

public class VerifyC {

    interface V extends IV {
        void initDisplay(DisplayInfo displayInfo);

        void setVerifyMessage(String msg);

        void showHoldonButton(boolean isShow);

        void setSkip();

    }

    interface P extends IP {
        void init();

        void checkHoldon();

        void Verify(String verifyValue, String tipMsg);

    }

    interface M extends IM {

    }
}
