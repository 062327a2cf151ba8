package com.za.rescue.dealer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.za.rescue.dealer.ui.standby.StandbyActivity;

public class LocationAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Passes an Intent for StandbyActivity to startService on each broadcast.
        Intent i = new Intent(context, StandbyActivity.class);
        context.startService(i);
    }
}
