/*
 * Holds one check item: a key, two option strings, and a value that the constructor leaves null.
 */
package com.za.rescue.dealer.ui.checkVehicle.bean;

public class CheckCarBean {
    public String key;
    public String option1;
    public String option2;
    public String value;

    public CheckCarBean(String key, String option1, String option2) {
        this.key = key;
        this.option1 = option1;
        this.option2 = option2;
    }
}
