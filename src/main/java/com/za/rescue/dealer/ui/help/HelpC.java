/*
 * Contract pairing the help view, which shows a web page, with its presenter's init.
 */
package com.za.rescue.dealer.ui.help;

import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;

public interface HelpC {
    interface V extends IV {
        void showWeb(String url);
    }

    interface P extends IP {
        void init();
    }

}
