package com.za.rescue.dealer.ui.extraPhoto.bean;

import com.za.rescue.dealer.base.BaseM;

/**
 * Supplies the current order used by the upload request.
 */
public class ExtraPhotoM extends BaseM {

}
