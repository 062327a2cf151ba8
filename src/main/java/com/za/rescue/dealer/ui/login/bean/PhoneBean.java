/*
 * Holder for a device's brand, model, release string and app version name.
 */
package com.za.rescue.dealer.ui.login.bean;

public class PhoneBean {

    public String brand;
    public String model;
    public String versionRelease;
    public String appVersion;//版本名
}
