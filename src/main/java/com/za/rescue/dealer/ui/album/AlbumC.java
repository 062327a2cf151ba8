/*
 * Groups the interfaces for the album page: the presenter's getImage loads the photos, and the
 * view receives them all at once through setData. The model offers the photos either as a Flowable
 * that emits PhotoBeans one at a time or as a ready List.
 */
package com.za.rescue.dealer.ui.album;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Decribe: 相册列表
 */
public interface AlbumC {
    /**
     * AlbumActivity implements this. Its showBigPhoto is left empty because item taps open the
     * photo through RsaRouter.
     */
    interface V extends IV {
        void setData(List<PhotoBean> list);

        void showBigPhoto(String path);
    }

    interface P extends IP {
        void getImage();
    }

    interface M extends IM {
        Flowable<PhotoBean> getImage();
        List<PhotoBean> getImages();
    }
}
