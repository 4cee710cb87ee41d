/*
 * Holds named integer codes grouped by prefix: CONFIG_TYPE_ values for configuration kinds, DH_
 * alarm codes, AFK_CHANNEL_CONFIG_ and AFK_CHANNEL_SEARCH_ codes, and AFK_/AFX_CHANNEL_TYPE_
 * channel kinds. The class has no methods and no state, so other code reads the constants
 * directly. Values are unique within each block but repeat across blocks, so a number such as 5
 * only has a meaning once the caller knows which block it came from.
 */
package com.mm.android.avnetsdk.protocolstack;

/**
 * Every member is a public static final int set from a literal, so javac treats it as a
 * compile-time constant and copies the value into each class that uses it. A changed value here
 * reaches those callers only after they are recompiled as well.
 */
public class Afkinc{
    /**
     * The CONFIG_TYPE_ block is not in numeric order (CAPTURE = 4 is declared after PTZ = 5) and
     * has gaps such as 9, 17 and 21 to 28. Look codes up by value rather than by position, and
     * check the whole block for collisions before adding a new one.
     */
    public static final int CONFIG_TYPE_GENERAL              = 0;
    public static final int CONFIG_TYPE_SERIAL_COMM          = 1;
    public static final int CONFIG_TYPE_NET                   = 2;
    public static final int CONFIG_TYPE_RECORD                = 3;
    public static final int CONFIG_TYPE_PTZ                   = 5;
    public static final int CONFIG_TYPE_CAPTURE               = 4;
    public static final int CONFIG_TYPE_DETECT                = 6;
    public static final int CONFIG_TYPE_ALARM                 = 7;
    public static final int CONFIG_TYPE_AUDIO_CAPTURE         = 129;
    public static final int CONFIG_TYPE_DSPCAP                = 16;
    public static final int CONFIG_TYPE_TITLE                 = 10;
    public static final int CONFIG_TYPE_MAIL                  = 11;
    public static final int CONFIG_TYPE_PREVIEW               = 12;
    public static final int CONFIG_TYPE_DISPLAY               = 8;
    public static final int CONFIG_TYPE_VIDEO_OSD             = 44;
    public static final int CONFIG_TYPE_VIDEO_MATRIX          = 30;
    public static final int CONFIG_TYPE_DDNS                  = 14;
    public static final int CONFIG_TYPE_PPPOE                 = 13;
    public static final int CONFIG_TYPE_SNIFFER               = 15;
    /**
     * Several codes here lie above 127 (for example 140, 190 and 210), so they do not fit in a
     * signed Java byte. Casting 140 to byte gives -116, so any code that narrows a CONFIG_TYPE_
     * value must allow for this.
     */
    public static final int CONFIG_TYPE_MULTI_DDNS            = 140;
    public static final int CONFIG_TYPE_AUTO_MT               = 18;
    public static final int CONFIG_TYPE_INTERVIDEO            = 190;
    public static final int CONFIG_TYPE_NTP                   = 19;
    public static final int CONFIG_TYPE_LIMIT_BR              = 20;
    public static final int CONFIG_TYPE_FTP_PRO               = 37;
    public static final int CONFIG_TYPE_FTP_PRO_EX            = 57;    // 扩展的FTP配置
    public static final int CONFIG_TYPE_SYSLOG_RS             = 58;   //SysLog服务器配置
    public static final int CONFIG_TYPE_ETHERNET              = 39;
    public static final int CONFIG_TYPE_DHCP                  = 35;
    public static final int CONFIG_TYPE_WEB_URL               = 36;
    public static final int CONFIG_TYPE_COVER                 = 34;
    public static final int CONFIG_TYPE_DSP_MASK              = 210;
    public static final int CONFIG_TYPE_DNS                   = 40;
    public static final int CONFIG_TYPE_NETCARD               = 153;
    public static final int CONFIG_TYPE_SERIAL_COMM_EX        = 152;
    public static final int CONFIG_TYPE_STORSTATION           = 41;
    public static final int CONFIG_TYPE_CAMERA                = 38;
    public static final int CONFIG_TYPE_COLOR                 = 126;
    public static final int CONFIG_TYPE_RECORD_NEW            = 123;
    public static final int CONFIG_TYPE_EVENT                 = 124;
    public static final int CONFIG_TYPE_TIMESHEET             = 125;
    public static final int CONFIG_TYPE_WIRELESS_ADDR         = 134;
    public static final int CONFIG_TYPE_CAPTURE_127           = 127;
    public static final int CONFIG_TYPE_CAPTURE_128           = 128;
    public static final int CONFIG_TYPE_DOWNLOAD_STRATEGY     = 42;
    public static final int CONFIG_TYPE_RTSP                  = 137;
    public static final int CONFIG_TYPE_TRANSFER_STRATEGY     = 133;
    public static final int CONFIG_TYPE_BACKUP_VIDEO_FORMAT   = 136;    // 预览备份视频格式参数
    public static final int CONFIG_TYPE_WATERMAKE             = 29;  // 水印参数
    public static final int CONFIG_TYPE_WLAN                  = 131;   // 支持多个无线接入信息，可以配置相应的客户端参数
    public static final int CONFIG_TYPE_WLAN_DEVICE           = 135;   // 可用的无线设备信息列表
    public static final int CONFIG_TYPE_MACHINE               = 46;    // 设备配置
    // 自动注册
    public static final int CONFIG_TYPE_AUTO_REGISTER          =241;
    // 报警 开始
    public static final int CONFIG_TYPE_ALARM_BEGIN            =242;
    // 本地报警
    public static final int CONFIG_TYPE_ALARM_LOCALALM         =243;
    // 网络报警
    public static final int CONFIG_TYPE_ALARM_NETALM           =244;
    // 解码器报警
    public static final int CONFIG_TYPE_ALARM_DECODER          =245;
    // 动态检测报警
    public static final int CONFIG_TYPE_ALARM_MOTION           =246;
    // 视频遮挡报警
    public static final int CONFIG_TYPE_ALARM_BLIND            =247;
    // 视频丢失报警
    public static final int CONFIG_TYPE_ALARM_LOSS             =248;
    // 无硬盘报警
    public static final int CONFIG_TYPE_ALARM_NODISK           =249;
    // 硬盘故障报警
    public static final int CONFIG_TYPE_ALARM_DISKERR          =250;
    // 硬盘满报警
    public static final int CONFIG_TYPE_ALARM_DISKFULL         =251;
    // 网络断开报警
    public static final int CONFIG_TYPE_ALARM_NETBROKEN        =252;
    // 编码器报警
    public static final int CONFIG_TYPE_ALARM_ENCODER          =253;
    // 无线网络报警
    public static final int CONFIG_TYPE_ALARM_WIRELESS         =254;
    // 音频检测
    public static final int CONFIG_TYPE_ALARM_AUDIODETECT      =255;
    // 报警通用配置
    public static final int CONFIG_TYPE_ALARM_CENTER_UP        =120;
    // 本地硬盘个数
    public static final int CONFIG_TYPE_ALARM_DISKNUM          =256;
    // 全景报警
    public static final int CONFIG_TYPE_ALARM_PANORAMA         =257;
    // 失焦报警
    public static final int CONFIG_TYPE_ALARM_LOSTFOCUS        =258;
    // IP冲突报警
    public static final int CONFIG_TYPE_ALARM_IPCOLLISION      =259;
    // 静压报警
    public static final int CONFIG_TYPE_ALARM_STATIC           =260;
    // MAC冲突报警
    public static final int CONFIG_TYPE_ALARM_MACCOLLISION     =261;
    // 操作超时报警
    public static final int CONFIG_TYPE_ALARM_OPERATION_OVERTIME=262;
    // 报警 结束
    public static final int CONFIG_TYPE_ALARM_END              =263;

    /**
     * The alarm block just above is bounded by ALARM_BEGIN = 242 and ALARM_END = 263, with most
     * alarm kinds numbered from 243 to 262, including ALARM_DISKNUM = 256. ALARM_CENTER_UP = 120
     * is declared inside that list but falls outside the span, so a test of BEGIN < code < END
     * excludes it. OEM_INFO = 200 and AUTO_REGISTER = 241 also lie outside the span.
     */
    public static final int CONFIG_TYPE_OEM_INFO               =200;

    /**
     * The DH_ codes take the values 1, 2, 3, 5 and 7, leaving 4 and 6 unassigned. They overlap
     * CONFIG_TYPE_ and channel codes numerically, so only the context that reads them tells them
     * apart.
     */
    public static final int DH_ALARMINPUT                      =1;
    public static final int DH_ALARMOUTPUT                     =2;
    public static final int DH_DECODER_ALARMOUT                =3;
    public static final int DH_WIRELESS_ALARMOUT               =5;
    public static final int DH_ALARM_TRIGGER_MODE              =7;

    // 通道类型配置
    public static final int AFK_CHANNEL_CONFIG_ALARMCTRL                                       =3;
    /**
     * The config codes reuse the numbers of their search counterparts. ALARMCTRL 3 matches
     * ALARMCTRL_IN, and CONFIG 5, RECORDSTATE 6, DEVTIME 7 and ALARMTRRIGER_MODE 15 are equal in
     * both blocks.
     */
    public static final int AFK_CHANNEL_CONFIG_CONFIG                                          =5;
    public static final int AFK_CHANNEL_CONFIG_RECORDSTATE                                     =6;
    public static final int AFK_CHANNEL_CONFIG_DEVTIME                                         =7;
    /**
     * ALARMDCD_OUT, CHANNEL_OSD and FORCE_IFRAME take 100 to 102, and LIMIT_FLUX takes 99, well
     * above the low codes 3 to 15 in this block.
     */
    public static final int AFK_CHANNEL_CONFIG_ALARMDCD_OUT                                   =100;
    public static final int AFK_CHANNEL_CONFIG_CHANNEL_OSD                                    =101;
    public static final int AFK_CHANNEL_CONFIG_LIMIT_FLUX                                     =99;
	// alram interactive
	public static final int AFK_CHANNEL_CONFIG_ALARMTRRIGER_MODE                               =15;
    // 强制从地I帧开始输出视频
    public static final int AFK_CHANNEL_CONFIG_FORCE_IFRAME                                   =102;

    // 通道类型搜索
    public static final int AFK_CHANNEL_SEARCH_RECORD                                          =0;
    public static final int AFK_CHANNEL_SEARCH_LOG                                             =1;
    public static final int AFK_CHANNEL_SEARCH_CHANNELNAME                                     =2;
    public static final int AFK_CHANNEL_SEARCH_ALARMCTRL_IN                                    =3;
    public static final int AFK_CHANNEL_SEARCH_ALARMCTRL_OUT                                   =4;
    public static final int AFK_CHANNEL_SEARCH_CONFIG                                          =5;
    public static final int AFK_CHANNEL_SEARCH_RECORDSTATE                                     =6;
    public static final int AFK_CHANNEL_SEARCH_DEVTIME                                         =7;
    public static final int AFK_CHANNEL_SEARCH_COMMPROTOCOL                                    =8;
    public static final int AFK_CHANNEL_SEARCH_DCDPROTOCOL                                     =9;
    public static final int AFK_CHANNEL_SEARCH_SYSTEM_INFO                                     =10;
    /**
     * The two CHENNEL-spelled names belong to the search block as codes 11 and 12, and they must
     * be referenced with exactly this spelling.
     */
    public static final int AFK_CHENNEL_SEARCH_DEVWORKSTATE                                   =11;
    public static final int AFK_CHENNEL_SEARCH_DEVSTATE                                       =12;
    public static final int AFK_CHANNEL_SEARCH_PTZ                                            =13;
    public static final int AFK_CHANNEL_SEARCH_WIRELESS_ALARMOUT                              =14;
    /**
     * DDNSIP_BYNAME jumps to 100, while the rest of the search block runs without gaps from 0 to
     * 17. The value 100 also equals AFK_CHANNEL_CONFIG_ALARMDCD_OUT, so search codes and config
     * codes must not share one lookup table.
     */
    public static final int AFK_CHANNEL_SEARCH_DDNSIP_BYNAME                                  =100;

	public static final int AFK_CHANNEL_SEARCH_ALARMTRRIGER_MODE                               =15;
    public static final int AFK_CHANNEL_SEARCH_TRANSCOM                                       =16;
    public static final int AFK_CHANNEL_SEARCH_TESTFUN                                        =17;
    // 通道类型
    public static final int AFK_CHANNEL_TYPE_MEDIA                                             =1;     //多媒体
    /**
     * The channel types run without gaps from MEDIA = 1 to GPS = 18, and the AFX_ types continue
     * the same sequence from 19 to 23. The full set therefore covers 1 through 23 with no value
     * reused.
     */
    public static final int AFK_CHANNEL_TYPE_SEARCH                                            =2;     //查询
    public static final int AFK_CHANNEL_TYPE_DOWNLOAD                                          =3;     //下载
    public static final int AFK_CHANNEL_TYPE_UPGRADE                                           =4;     //升级
    public static final int AFK_CHANNEL_TYPE_PREVIEW                                           =5;     //预览
    public static final int AFK_CHANNEL_TYPE_ALARM                                             =6;     //报警
    public static final int AFK_CHANNEL_TYPE_CONTROL                                           =7;     //控制
    public static final int AFK_CHANNEL_TYPE_CONFIG                                            =8;     //配置
    public static final int AFK_CHANNEL_TYPE_STATISC                                           =9;     //统计
    public static final int AFK_CHANNEL_TYPE_TRANS                                            =10;     //透明串口
    public static final int AFK_CHANNEL_TYPE_TALK                                             =11;     //语音对讲
    public static final int AFK_CHANNEL_TYPE_USER                                             =12;     //用户:用户管理、硬盘管理
    public static final int AFK_CHANNEL_TYPE_DECODE                                           =13;     //解码
    public static final int AFK_CHANNEL_TYPE_RENDER                                           =14;     //电视墙
    public static final int AFK_CHANNEL_TYPE_USERMSG                                          =15;     //注册、登陆、注销...
    public static final int AFK_CHANNEL_TYPE_DDNS                                             =16;     //DDNS
    public static final int AFK_CHANNEL_TYPE_CAPTURE                                          =17;     //抓图
    public static final int AFK_CHANNEL_TYPE_GPS                                              =18;     //GPS

    // 如下部分为扩展通道，含义同标准通道。
    public static final int AFX_CHANNEL_TYPE_REQUEST                                          =19;     //请求
    /**
     * Although the prefix is AFX_ rather than AFK_, these values share one numbering space with
     * AFK_CHANNEL_TYPE_. A new type in either block needs a value above 23 to avoid reusing a
     * number.
     */
    public static final int AFX_CHANNEL_TYPE_JSONCONFIG                                       =20;     //json配置
    public static final int AFX_CHANNEL_TYPE_IVS_REALPIC                                      =21;     //IVS图片
    public static final int AFX_CHANNEL_TYPE_NEWCONFIG                                        =22;     //新配置机制
    public static final int AFX_CHANNEL_TYPE_IVS_SEARCHPIC                                    =23;     //IVS图片检索

}
