/*
 * Handles broadcasts from the push SDK. It logs the registration id, and for a custom message it
 * parses the JSON payload into a JpushOrderInfoBean and branches on its push type. A new-task
 * message (type 0) is stored in the database and sets Global.HAVE_NEW_ORDER. It is then announced
 * by speech and a system notification, it opens MapActivity, and it starts a background thread
 * that keeps repeating the announcement. Cancel (type 1) and change (type 2) messages compare the
 * pushed taskId with Global.ORDER_INFO: on a match they stop track recording and route to the
 * standby page, and otherwise they only speak a short notice. Tapping a notification opens
 * StandbyActivity with the push extras.
 */
package com.za.rescue.dealer.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.db.DbManager;
import com.za.rescue.dealer.router.RsaRouter;
import com.za.rescue.dealer.ui.login.LoginInfo;
import com.za.rescue.dealer.ui.map.MapActivity;
import com.za.rescue.dealer.ui.standby.StandbyActivity;
import com.za.rescue.dealer.ui.standby.bean.JpushOrderInfoBean;
import com.za.rescue.dealer.ui.standby.bean.NewTaskInfo;
import com.za.rescue.dealer.utils.CrashUtil;
import com.za.rescue.dealer.utils.MapTrackClient;
import com.za.rescue.dealer.utils.SpeechManager;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration id is only logged here; nothing else in this receiver stores it.
            String jpushID = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.e("jpushID", jpushID);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // 获取系统通知管理类
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            Log.e("JPUSH_MESSAGE:", message);
            Gson gson = new Gson();
            // The payload is parsed once for its fields, while the raw string is kept for storage
            // and for the map screen.
            JpushOrderInfoBean jpushOrderInfoBean = gson.fromJson(message, JpushOrderInfoBean.class);
            Integer pushType = jpushOrderInfoBean.getPushType();
            switch (pushType) {
                case 0: // 新任务
                    // 将消息存入数据库
                    NewTaskInfo taskInfo = new NewTaskInfo();
                    // The unparsed JSON is saved, not the bean, so whatever reads NewTaskInfo back
                    // must parse it again.
                    taskInfo.msg = message;
                    DbManager.getInstance(context).saveNewTask(taskInfo);
                    // The repeat thread below polls this shared flag, so code elsewhere that
                    // clears it ends the repeated announcements.
                    Global.HAVE_NEW_ORDER = true;
                    CrashUtil.getInstance().uploadLog("TEST_NEW_ORDER:" + message);
                    // Built once from the address property and service type name; the repeat
                    // thread reuses this exact text.
                    final String content = "您有新的" + jpushOrderInfoBean.getAddressProperty() + jpushOrderInfoBean.getServiceTypeName() + "任务,请尽快处理！";
                    // 播放提示
                    SpeechManager.getInstance().speech(content);
                    // 设置通知
                    Notification notification = new Notification.Builder(context)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("新任务通知")
                            .setContentText("您有新的" + jpushOrderInfoBean.getServiceTypeName()
                                    + "，请尽快处理")
                            .setAutoCancel(true)
                            .setShowWhen(true)
                            .build();
                    // 通过通知管理器发起通知
                    if (nm != null) {
                        // The fixed id 1 means a later new-task notification replaces the previous
                        // one instead of stacking.
                        nm.notify(1, notification);
                    }
                    //打开地图页面
                    Bundle b = new Bundle();
                    b.putString("order", message);
                    Intent mapIntent = new Intent(context, MapActivity.class);
                    // NEW_TASK is needed because a receiver's context is not an activity.
                    mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mapIntent.putExtras(b);
                    context.startActivity(mapIntent);
                    // 3分钟内未接单则一直播放
                    new Thread(() -> {
                        long start = System.currentTimeMillis();
                        // The loop ends after 180000 ms (3 minutes) or as soon as the flag goes
                        // false. With the 10-second sleep, an order that is never taken is spoken
                        // about 18 more times after the announcement above, the first of them
                        // immediately.
                        while (System.currentTimeMillis() - start < 1000 * 60 * 3 && Global.HAVE_NEW_ORDER) {
                            SpeechManager.getInstance().speech(content);
                            try {
                                Thread.sleep(10000);
                            } catch (InterruptedException e) {
                                // An interrupt only prints the trace; the loop keeps going until
                                // time runs out or the flag clears.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 1: // 任务被取消推送
                    // 如果是当前任务，则返回到待命状态
                    if (Global.ORDER_INFO != null && jpushOrderInfoBean.taskId.intValue() ==
                            Global.ORDER_INFO.getTaskId().intValue()) {
                        MapTrackClient.getInstance(context).stopTrack();
                        SpeechManager.getInstance().speech("当前任务已被取消");
                        RsaRouter.navigate(context, "/page/Standby");
                        // The vehicle state is reset to 0 by deleting the stored login record and
                        // saving the modified copy, rather than by updating it in place.
                        LoginInfo loginInfo = DbManager.getInstance(context).queryLoginInfo();
                        loginInfo.setVehicleState(0);
                        DbManager.getInstance(context).deleteLoginInfo();
                        DbManager.getInstance(context).saveLoginInfo(loginInfo);
                    } else {
                        SpeechManager.getInstance().speech("您有一条任务被取消");
                    }
                    break;
                case 2: // 任务被更改推送
                    // 如果是当前任务，则停止轨迹并返回到待命页面
                    if (Global.ORDER_INFO != null
                            && jpushOrderInfoBean.taskId.intValue() == Global.ORDER_INFO.getTaskId().intValue()) {
                        MapTrackClient.getInstance(context).stopTrack();
                        SpeechManager.getInstance().speech("当前任务已被更改");
                        RsaRouter.navigate(context, "/page/Standby");
                    } else {
                        SpeechManager.getInstance().speech("您有一条非当前任务被更改");
                    }
                    break;
                default:
                    // Unknown push types are only logged and otherwise ignored.
                    Log.e("JPUSH", "=====" + pushType);
                    break;
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // The notification id is only logged.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.e("JPUSH", "=====" + notifactionId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.e("JPUSH", "=====点击通知");
            Intent i = new Intent(context, StandbyActivity.class);
            i.putExtras(bundle);
            // CLEAR_TOP removes any activities stacked above an existing StandbyActivity, so the
            // user lands on it directly.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }
    }
}
