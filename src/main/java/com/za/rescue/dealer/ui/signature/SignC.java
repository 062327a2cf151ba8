/*
 * Contract: the signature view saves the drawing and shows loading; the presenter records the
 * saved path.
 */
package com.za.rescue.dealer.ui.signature;

import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;

public interface SignC {

    interface P extends IP {

        void saveSign(String path);

    }

    interface V extends IV {

        void saveSign(String path);

        void startLoading();

        void endLoading();
    }

}
