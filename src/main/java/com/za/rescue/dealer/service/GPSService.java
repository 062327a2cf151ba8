/*
 * Runs as a foreground service while location tracking is active. onCreate posts a notification
 * with NOTICE_ID through startForeground, then calls init and then startRun on the shared
 * LBSManager. onDestroy cancels that notification and the manager. Binding is not supported, since
 * onBind returns null.
 */
package com.za.rescue.dealer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.za.rescue.dealer.R;
import com.za.rescue.dealer.utils.LBSManager;

/**
 * Decribe: 定位服务
 */
public class GPSService extends Service {
    private static final String TAG = "GPSService";
    public static final int NOTICE_ID = 100;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("DAEMON","555");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("DAEMON","333");
        Log.e(TAG, "GPSService---->onCreate被调用，启动前台service");

        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle("中道救援");
        builder.setContentText("中道救援服务运行中");
        startForeground(NOTICE_ID,builder.build());

        // init gets the application context rather than the service itself.
        LBSManager.getInstance().init(getApplicationContext());
        LBSManager.getInstance().startRun();


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it kills it. Later start
        // requests reach only this method, not onCreate.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same NOTICE_ID that was used in startForeground removes the notification.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTICE_ID);
        LBSManager.getInstance().cancel();
    }
}
