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
    /** 视频账号服务 host:port，取自本店视频账号（Get.VidShop 的 video_server） */
    public static String VIDEO_WEBSERVICE_URL;
    /** 视频账号服务的会话，视频监控登录后设置 */
    public static String session_id;
    /** 本店视频账号的手机号，报警推送以它为手机标识 */
    public static String shopPhoneNo;

    /** serviceURL 形如 127.0.0.1:8080 或 http://127.0.0.1:8080 */
    public static void setServiceURL(String serviceURL) {
        // Null or empty input leaves the previous URLs unchanged.
        if (serviceURL == null || serviceURL.equals(""))
            return;
        String base = serviceURL.startsWith("http") ? serviceURL : "http://" + serviceURL;
        REQUESTURI = base + "/api";
        URLVersion = base + "/version";
        URLGETSN = base + "/getsn";
    }
}
