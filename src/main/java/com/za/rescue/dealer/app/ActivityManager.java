package com.za.rescue.dealer.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open pages (BaseActivity registers itself) so the app can close them all at once.
 */
public class ActivityManager {

    /**
     * One instance for the whole process; every BaseActivity adds itself in onCreate and removes
     * itself in onDestroy.
     */
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 退出应用: finishes every open page, newest first.
     */
    public void exitApp() {
        // Walks from the end so the newest page is finished first. finish() only schedules
        // onDestroy, so the list does not change while this loop runs.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Each page's later onDestroy calls remove again, which finds nothing in the emptied list.
        activities.clear();
    }
}
