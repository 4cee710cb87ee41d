/*
 * Lazily created singleton that keeps every activity registered through addActivity, so exit() can
 * finish them all at once and then empty the list.
 */
package com.veldalor.cjzx.mobileerp.Utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/** 记录打开的界面，exit 时全部关闭 */
public class SysApplication {
    private static SysApplication instance;
    /**
     * Holds references until exit(); nothing removes a single activity from the list.
     */
    private final List<Activity> activities = new LinkedList<Activity>();

    public static synchronized SysApplication getInstance() {
        // Synchronized, so two threads cannot each create their own instance.
        if (instance == null)
            instance = new SysApplication();
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities)
            activity.finish();
        activities.clear();
    }
}
