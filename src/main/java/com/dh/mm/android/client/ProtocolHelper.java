/*
 * Holds constants and static native entry points for device queries. The constants cover guard
 * types and states, the all-channel marker and search types. Most native methods take a host, port
 * and device id and return a String; SearchDeviceIsOnline returns an int. The static initializer
 * loads four native libraries, in order, when the class is first initialized. A failed load makes
 * class initialization fail, so no native method here can be reached without all four libraries.
 */
package com.dh.mm.android.client;

public class ProtocolHelper
{
    public final static int AVP_GUARD_TYPE_MD = 0;
    public final static int AVP_GUARD_TYPE_Pir = 1;
    public final static int AVP_GUARD_TYPE_either = 2;
    /**
     * AVP_GUARD_TYPE_all and AVP_channelID_All share the value -1, so a -1 argument means "all" in
     * either position.
     */
    public final static int AVP_GUARD_TYPE_all = -1;
    public final static int AVP_channelID_All = -1;

    public final static int AVP_GUARD_State_OFF = 0;
    public final static int AVP_GUARD_State_ON = 1;

    public final static int AVP_Search_Type_Manual = 0x0;
    public final static int AVP_Search_Type_Event = 0x01;
    /**
     * The search type values run 0, 1, 2 and sit in a separate range from the guard type values.
     */
    public final static int AVP_Search_Type_All = 0x02;


    public static native int SearchDeviceIsOnline(String userID, int channelID, String param);

    public static native String SearchDeviceChannelIsOnline(String host, int port, String deviceId, int channel);

    public static native String GetUpgradeDeviceProcess(String host, int port, String deviceId);

    public static native String GetGuard(String host, int port, String deviceId, int channel, int type);

    public static native String SetGuard(String host, int port, String deviceId, int channel, int type, int state);

    public static native String TransferRTSPAddress(String host, int port, String deviceId, String kind, String channel, String url, String address);

    public static native String RecordNumbers(String host, int port, String deviceId, int channel, int type, String startTime, String endTime);

    public static native String SearchRecordItems(String host, int port, String deviceId, int channel, int type, String startTime, String endTime, String range);

    public static native String CaptureImage(String userID, int channelID, String param, int andType, String param1);

    public static native String PrivateJson(String host, int port, String deviceId, String json);

   
    public static native String UpdataDevice(String host, int port, String deviceId, String url );
    
    /**
     * Runs once per class loader before the first native call; System.loadLibrary throws
     * UnsatisfiedLinkError if a library is missing.
     */
    static
    {
        System.loadLibrary( "DHMobileApi" );
        System.loadLibrary("dh2http");
        System.loadLibrary( "netmodule" );
        System.loadLibrary( "HSLauncher" );
    }
}
