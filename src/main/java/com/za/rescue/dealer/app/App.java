/*
 * Sets up the application once the process is created. It installs the crash handler, registers
 * ARouter's route groups by hand and then initializes the router. Next it sets up iFlytek speech,
 * the speech manager and JPush, and last it listens for connectivity broadcasts through a
 * receiver. ARouter logging and JPush debug mode are on only when Global.ENVIRONMENT is 1.
 */
package com.za.rescue.dealer.app;

import android.content.IntentFilter;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$page;
import com.iflytek.cloud.SpeechUtility;
import com.za.rescue.dealer.net.NetStateReceiver;
import com.za.rescue.dealer.utils.CrashUtil;
import com.za.rescue.dealer.utils.SpeechManager;

public class App extends MultiDexApplication {

  @Override
  public void onCreate() {
    super.onCreate();
    CrashUtil.getInstance().init(this);
    if (Global.ENVIRONMENT == 1) {
      ARouter.openLog();
      ARouter.openDebug();
    }
    // The route groups are registered by hand: ARouter finds them by scanning dex files, and a host
    // without dex (Robolectric) has none.
    try {
      LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
      LogisticsCenter.addRouteGroupDynamic("page", new ARouter$$Group$$page());
    } catch (Exception e) {
      // A failed registration stops startup instead of leaving the router without its page routes.
      throw new IllegalStateException(e);
    }
    // The groups must already be registered at this point, because the init call comes after the
    // manual registration above.
    ARouter.init(this);
    SpeechUtility.createUtility(App.this, "appid=YOUR_IFLYTEK_APPID,force_login=true");

    SpeechManager.getInstance().init(this);

    // This uses the same ENVIRONMENT switch as ARouter above: 1 turns JPush debug output on, and
    // any other value turns it off.
    if (Global.ENVIRONMENT == 1) {
      JPushInterface.setDebugMode(true);
    } else {
      JPushInterface.setDebugMode(false);
    }

    JPushInterface.init(App.this);

    // The receiver is registered on the application context for the legacy connectivity broadcast.
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    registerReceiver(new NetStateReceiver(), filter);
  }
}
