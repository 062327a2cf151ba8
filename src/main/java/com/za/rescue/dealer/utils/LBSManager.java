/*
 * Runs one AMap location client as a lazily created singleton that requests a fix every 30
 * seconds, with a background notification attached. Each valid fix is stored in
 * Global.CURRENT_LOC, recorded by MapTrackClient and uploaded to the server. Failed fixes are
 * reported through CrashUtil, and five failures in a row tear down and rebuild the client. init
 * must run once with a context before startRun, because startRun and the rebuild reuse the stored
 * context. cancel destroys the client, and a later startRun creates a new one.
 */
package com.za.rescue.dealer.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.standby.bean.UploadGpsRequest;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位管理类
 *
 */
public class LBSManager {

    private static LBSManager instance = null;

    /**
     * Holds the application context, so the singleton does not keep an Activity alive.
     */
    private Context mContext;

    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    public AMapLocationClient mLocationClient = null;//声明AMapLocationClient类对象
    // 定位间隔，单位秒
    private static final long TIME_INTERVAL=30;

    private static final long TIME_SEND=60;

    private static final long COUNT=5;

    private List<AMapLocation> locs = new ArrayList<>();

    /*失败次数*/
    private int failureTimes = 0;

    /**
     * Counts consecutive failed fixes. It is reset to 0 by any valid fix and by each rebuild.
     */
    private int errorTimes=0;

    private Disposable mDisposebale;

    public AMapLocationClientOption mLocationOption = null;//声明AMapLocationClientOption对象

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static LBSManager getInstance() {
        if (instance == null) {
            synchronized (LBSManager.class) {
                if (instance == null) {
                    instance = new LBSManager();
                }
            }
        }
        return instance;
    }

    private LBSManager() {
    }

    /**
     * Only creates a client when none exists, for example on first use or after cancel. Otherwise
     * it just refreshes mContext and returns this. The client itself is built with the context
     * passed in, not the application context.
     */
    public LBSManager init(Context context) {
        mContext = context.getApplicationContext();

        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(context);
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            initOptions();
            mLocationClient.setLocationOption(mLocationOption);
        }
        return this;
    }

    private void initOptions() {
        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        // 30 s × 1000 = 30000 ms between fixes.
        mLocationOption.setInterval(TIME_INTERVAL*1000);
        mLocationOption.setWifiScan(true);
        mLocationOption.setLocationCacheEnable(true);//可选，设置是否使用缓存定位，默认为true
    }

    /**
     * Sets the client to null, so the next startRun or init builds a fresh one.
     */
    public void cancel() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
            mLocationClient = null;
        }

        if (mDisposebale != null) {
            mDisposebale.dispose();
        }
    }

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = aMapLocation -> {
        // A fix counts only with error code 0 and a nonzero latitude, so a latitude of exactly 0
        // is treated as a failure. Global.VEHICLE_INFO must already be set, or building the upload
        // request fails.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0&& aMapLocation.getLatitude()!=0) {
            Global.CURRENT_LOC = aMapLocation;
            MapTrackClient.getInstance(mContext).record(aMapLocation);
            uploadGps(new UploadGpsRequest(Global.VEHICLE_INFO.vehicleId,aMapLocation.getLatitude(), aMapLocation.getLongitude()));


           errorTimes=0;
        } else {
            // A null callback also counts as a failure but sends no log.
            errorTimes++;
            //定位失败
            if (aMapLocation != null) {
                if (AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION == aMapLocation.getErrorCode()) {
                    Toast.makeText(mContext, "定位失败，请检查定位权限", Toast.LENGTH_SHORT).show();
                }
                if (aMapLocation.getErrorInfo() != null) {
                    CrashUtil.getInstance().uploadLog("TYPE:Location" + "#ERROR_CODE:" + aMapLocation.getErrorCode()  + "#ERROR_MSG:" + aMapLocation.getErrorInfo());
                } else {
                    CrashUtil.getInstance().uploadLog("TYPE:Location" + "#ERROR_CODE:" + aMapLocation.getErrorCode());
                }
            }

            // 连续失败多次后重建定位客户端
            if(errorTimes > 4){
                // On the fifth failure in a row the client is destroyed and rebuilt, and startRun()
                // starts the new one with its background notification.
                if(mLocationClient!=null){
                    // Resetting the count before the rebuild means another five failures in a row
                    // are needed before the next rebuild.
                    errorTimes=0;
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
                    mLocationClient = null;
                    init(mContext);
                    startRun();
                }else{
                    // With no client to destroy, only the rebuild and restart are needed.
                    init(mContext);
                    startRun();
                }

            }
        }
    };

    /**
     * Does nothing more while the client reports it is already started, so repeated calls do not
     * restart location.
     */
    public void startRun() {
        Log.e("LBS", "启动了");
        if (mLocationClient == null) {
            init(mContext);
        }
        boolean isStart = mLocationClient.isStarted();
        Log.e("isStarted", isStart + "");
        if (!isStart) {
            // Enables background location with notification id 2001 and the notification from
            // buildNotification, then starts location.
            mLocationClient.enableBackgroundLocation(2001, buildNotification());
            mLocationClient.startLocation();//启动定位
        }
    }

    /**
     * The request runs on the IO scheduler and results arrive on the main thread. Any response
     * resets failureTimes to 0, whatever its content, and each error adds 1, so the counter tracks
     * consecutive upload errors.
     */
    public void uploadGps(UploadGpsRequest data) {
        RsaApi.getDefaultService(mContext)
                .uploadGps(RequestFactory.getInstance().getParam(data))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<String> ret) {
                        failureTimes = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        failureTimes++;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The thread loops without end. Once six uploads in a row have failed, it speaks an alert
     * about every 10 seconds until a successful upload resets failureTimes.
     */
    private void startAlarm() {
        new Thread(() -> {
            while (true) {
                if (failureTimes >= 6) {
                    SpeechManager.getInstance().speech("车辆已掉线");
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    private NotificationManager notificationManager = null;

    /**
     * Makes sure the channel is created only once per instance.
     */
    boolean isCreateChannel = false;

    private Notification buildNotification() {

        Notification.Builder builder = null;
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            //安卓8.0以上需要通知渠道
            if (null == notificationManager) {
                notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The package name serves as the channel id, so the channel and the builder below
            // refer to the same channel.
            String channelId = mContext.getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//是否开启指示灯
                notificationChannel.setLightColor(Color.BLUE);//指示灯颜色
                notificationChannel.setShowBadge(true); //是否显示桌面角标
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(mContext, channelId);
        } else {
            builder = new Notification.Builder(mContext);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("示例应用")
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());

        // API 16 and above use build(); older versions return getNotification() directly.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            return builder.getNotification();
        }
        return notification;
    }
}
