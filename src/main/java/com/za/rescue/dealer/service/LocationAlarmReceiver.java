/*
 * Starts GPSService whenever any broadcast is delivered to this receiver; if the service is
 * already running, only its onStartCommand runs again.
 */
package com.za.rescue.dealer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocationAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Brings the location service back on each broadcast.
        Intent i = new Intent(context, GPSService.class);
        context.startService(i);
    }
}
