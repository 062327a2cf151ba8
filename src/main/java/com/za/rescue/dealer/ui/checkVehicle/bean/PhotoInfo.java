/*
 * Describes one photo slot. Strings default to empty, the count to 1 and mustPhoto to false, so no
 * field starts null.
 */
package com.za.rescue.dealer.ui.checkVehicle.bean;

import com.za.rescue.dealer.base.BaseBean;

public class PhotoInfo extends BaseBean {
    public String photoTip = "";
    public String photoPath = "";
    public String photoName = "";
    public String photoContract = "";
    public int photoNum = 1;
    public Boolean mustPhoto = false;
}
