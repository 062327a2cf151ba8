/*
 * Asks the user to exempt the app from battery optimisation. The request is skipped where it
 * cannot apply or is not needed.
 */
package com.za.rescue.dealer.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class PermissionCheckUtil {

    /**
     * 忽略电池优化: asks the user to exempt the app (API 23+) unless it already is.
     */
    @SuppressLint("BatteryLife")
    public static void ignoreBatteryOptimization(Activity activity) {
        // The exemption check and its settings action exist only from Android 6.0 (API 23) on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // An app that is already exempt is not asked again, so calling this repeatedly shows no
        // further prompt.
        if (pm == null || pm.isIgnoringBatteryOptimizations(activity.getPackageName())) return;
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The package: URI makes the request about this app's own package.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Some systems have no such settings page.
        }
    }
}
