/*
 * Contract for the photo page: the presenter's init reads the bundle and tells the view which
 * title and image URL to show.
 */
package com.za.rescue.dealer.ui.photo;

import android.os.Bundle;

import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;

public interface PhotoC {

    interface V extends IV {
        void showTitle(String title);
       void showPhoto(String url);

    }

    interface P extends IP {
        void init(Bundle bundle);
    }
}
