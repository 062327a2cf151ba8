/*
 * Presenter for the album screen: it builds an AlbumM from the view's context and passes the
 * synchronous MediaStore list to the view.
 */
package com.za.rescue.dealer.ui.album;

import com.za.rescue.dealer.base.BaseP;

import java.util.ArrayList;
import java.util.List;

public class AlbumP extends BaseP implements AlbumC.P {
    private AlbumM model;
    private AlbumC.V mV;
    private List<PhotoBean> mImgs = new ArrayList<>();

    public AlbumP(AlbumC.V view) {
        mV = view;
        mContext = mV.getContext();
        model = new AlbumM(mContext);
    }



    @Override
    public void getImage() {
        // The query runs on the caller's thread before setData is called.
        mV.setData(model.getImages());
    }




}
