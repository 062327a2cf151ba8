/*
 * Contract that pairs the drawing screen's view (loading dialog, saving the image) with a
 * presenter that records the saved file path.
 */
package com.za.rescue.dealer.ui.drawCar;

import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;

public interface DrawCarC {
    interface P extends IP {
        void saveSign(String path);
    }

    interface V extends IV {
        void startLoading();

        void endLoading();

        void saveSign(String path);

    }
}
