/*
 * Contract between the photo screen and its presenter. The presenter supplies text, the reference
 * image and saved paths, while the view switches between preview and locked modes and frees the
 * camera.
 */
package com.za.rescue.dealer.ui.camera;

import android.view.View;

import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;

public interface CameraC {
    interface P extends IP {
        void init();
        void addPhoto(String path);
    }

    interface V extends IV {
        void setTitle(String title);
        void showWarning(String warning);
        void showConstract(String url);
        void setLockedMode();
        void setPreviewMode();
        void buttonShakeAnim(View view);
        void release();
    }
}
