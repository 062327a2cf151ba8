/*
 * Returns the version name through PackageKit, or an empty string if the lookup fails.
 */
package com.za.rescue.dealer.utils;

import android.content.Context;

public class APPVersion {

    /**
     * 当前版本名
     */
    public static String getVersionName(Context context) {
        return PackageKit.getVersionName(context);
    }
}
