package com.veldalor.cjzx.mobileerp.Utils;

/**
 * 全局设置；服务器地址由登录界面输入，保存在 ApiURL/serviceURL
 */
public class MySettings {
    public static String REQUESTURI;
    public static String URLVersion;
    public static String URLGETSN;
    public static String APPKEY;
    public static String SECRETKEY;
    public static String APP_DBURL;
    public static String user_id;
    public static int APP_NEW_VERSION = 1;
    public static int screen_width;
    public static int screen_heigth;
    public static String shopName;
    public static String shopGuid;

    /** serviceURL 形如 127.0.0.1:8080 或 http://127.0.0.1:8080 */
    public static void setServiceURL(String serviceURL) {
        if (serviceURL == null || serviceURL.equals(""))
            return;
        String base = serviceURL.startsWith("http") ? serviceURL : "http://" + serviceURL;
        REQUESTURI = base + "/api";
        URLVersion = base + "/version";
        URLGETSN = base + "/getsn";
    }
}
