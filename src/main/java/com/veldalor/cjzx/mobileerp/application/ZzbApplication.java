/*
 * Application subclass that publishes itself through a static getter and, at startup, loads the
 * saved version number and server address into MySettings.
 */
package com.veldalor.cjzx.mobileerp.application;

import android.app.Application;

import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.SharedPreferencesHelper;

public class ZzbApplication extends Application {
    private static ZzbApplication instance;

    public static ZzbApplication getInstence() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 数据库版本随 APP_NEW_VERSION，不能低于上次记下的版本
        MySettings.APP_NEW_VERSION = Math.max(1, SharedPreferencesHelper.getIntValue(this, "app_new_version", 1));
        // 服务器地址在登录时保存，启动时取出
        MySettings.setServiceURL(getSharedPreferences("ApiURL", MODE_PRIVATE).getString("serviceURL", ""));
    }
}
