/*
 * Serializable holder for one image path and its selection flag.
 */
package com.za.rescue.dealer.ui.album;

import java.io.Serializable;

public class PhotoBean implements Serializable{
    public String path;
    public boolean isSelected;
}
