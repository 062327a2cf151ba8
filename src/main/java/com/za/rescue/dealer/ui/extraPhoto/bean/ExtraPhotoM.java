/*
 * Model that only stores the context; the presenter reads the current order through it.
 */
package com.za.rescue.dealer.ui.extraPhoto.bean;

import android.content.Context;

import com.za.rescue.dealer.base.BaseM;

public class ExtraPhotoM extends BaseM {

    public ExtraPhotoM(Context context) {
        mContext = context;
    }
}
