package com.za.rescue.dealer.ui.taskPhoto.bean;

import com.za.rescue.dealer.base.BaseBean;

/**
 * Response of a photo upload: the stored image's path or URL.
 */
public class UploadPhotoBean extends BaseBean {

    /**
     * Public field, so it can be filled directly; getImg only returns it.
     */
    public String img;

    public String getImg() {
        return img;
    }
}
