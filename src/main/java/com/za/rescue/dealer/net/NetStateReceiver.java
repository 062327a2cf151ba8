/*
 * Records connectivity changes in Global.isNetActive and shows a toast describing the new state. A
 * broadcast is handled only when this process's name, found through getCurProcessName, equals the
 * package name.
 */
package com.za.rescue.dealer.net;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.za.rescue.dealer.app.Global;

public class NetStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Processes other than the main one ignore the broadcast, so only the main process sets
        // the flag and shows toasts.
        if(context.getPackageName().equals(getCurProcessName(context))) {
            //如果是有网络切换，就执行这个判断网络是否连接可用的方法
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    //表示当前没网
                    if (info == null) {
                        Global.isNetActive = false;
                        Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                    } else {
                        //判断当前是否可用
                        NetworkInfo.State state = info.getState();
                        //判断是否可用
                        if (info.isConnected() && state == NetworkInfo.State.CONNECTED) {
                            //判断是wifi状态还是数据状态
                            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                                Global.isNetActive = true;
                                Toast.makeText(context, "当前WiFi连接可用", Toast.LENGTH_SHORT).show();
                            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                                Global.isNetActive = true;
                                Toast.makeText(context, "当前移动网络连接可用", Toast.LENGTH_SHORT).show();
                            } else {
                                // Connected networks other than WiFi or mobile also count as
                                // active, but show no toast.
                                Global.isNetActive = true;
                            }
                        } else {
                            // A network that exists but is not yet connected counts as offline.
                            Global.isNetActive = false;
                            Toast.makeText(context, "当前无网络连接可用", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }
    /**
     * Finds this process by matching its pid against the running app processes. It returns null
     * when there is no match, and then the equals check in onReceive fails and the broadcast is
     * ignored.
     */
    String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
