package com.veldalor.cjzx.mobileerp.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.List;

/** 提示信息；也记录需要提示的界面 */
public class MessageActivity {
    private static final List<Activity> activities = new LinkedList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** 可在任意线程调用，提示显示在界面线程 */
    public static void displyInfo(final Context context, final String info) {
        // Toasts must be shown on the main thread, so posting to the main looper lets workers call
        // this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // The context is held until the post runs.
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
