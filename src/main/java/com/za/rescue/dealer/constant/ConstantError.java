/*
 * Fills a static map from integer codes to message strings when the Android application object is
 * created; until onCreate has run, map stays null.
 */
package com.za.rescue.dealer.constant;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class ConstantError extends Application {
    private static ConstantError instance;

    public static Map<Integer, String> map;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        init();
    }

    private void init() {
        map = new HashMap<>();
        map.put(0, "成功");
        map.put(2, "数据提交失败");
        map.put(101, "");
        map.put(102, "");
        map.put(103, "");
    }
}
