/*
 * Reads the "title" and "url" strings from the launch bundle and keeps them in fields. It then
 * passes them to the view, title first and photo second.
 */
package com.za.rescue.dealer.ui.photo;

import android.os.Bundle;

import com.za.rescue.dealer.base.BaseP;

public class PhotoP extends BaseP implements PhotoC.P {

    private PhotoC.V mV;
    private String url;
    private String title;

    public PhotoP(PhotoC.V mV) {
        this.mV = mV;
        mContext = mV.getContext();
    }

    @Override
    public void init(Bundle bundle) {
        title = bundle.getString("title");
        url = bundle.getString("url");
        mV.showTitle(title);
        mV.showPhoto(url);
    }
}
