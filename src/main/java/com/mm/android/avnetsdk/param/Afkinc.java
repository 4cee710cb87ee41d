/*
 * Groups integer, byte and string codes for channel kinds, search and config commands, alarm
 * result kinds, serial-port and system-info classes, and config types; the class holds only
 * constants. Every field is a compile-time constant, so Java copies its value into each caller,
 * and a changed value only reaches callers once they are recompiled. Several groups reuse the same
 * numbers, so a code only has meaning together with the group it is used in.
 */
package com.mm.android.avnetsdk.param;

/**
* @ClassName: Afkinc 
 */

public class Afkinc {
	/**Transmit value*/
	public static final String TRANSMIT_NET_UPNP = "UPNP";
	/**
	 * Each WLAN string holds the same text as the end of its constant name, like the UPNP string
	 * above.
	 */
	public static final String TRANSMIT_WLAN_SET = "WLAN_SET";
	public static final String TRANSMIT_WLAN_GET = "WLAN_GET";
	public static final String TRANSMIT_WLAN_SEARCH = "WLAN_SEARCH";
	/**
	 * The search codes cover 0 to 17 with no gap, though 15 is declared between 10 and 11; 100
	 * below stands apart from that run.
	 */
	public static final int AFK_CHANNEL_SEARCH_RECORD = 0;                                   // 录像查询
	public static final int AFK_CHANNEL_SEARCH_LOG = 1;                        // 日志查询
	public static final int AFK_CHANNEL_SEARCH_CHANNELNAME = 2;                           // 通道名称查询
	public static final int AFK_CHANNEL_SEARCH_ALARMCTRL_IN = 3;                           // 报警输入查询
	public static final int AFK_CHANNEL_SEARCH_ALARMCTRL_OUT = 4;                   // 报警输出查询
	public static final int AFK_CHANNEL_SEARCH_CONFIG = 5;                                     // 配置查询
	public static final int AFK_CHANNEL_SEARCH_RECORDSTATE = 6;                       // 录像状态查询
	public static final int AFK_CHANNEL_SEARCH_DEVTIME = 7;                                   // 设备时间查询
	public static final int AFK_CHANNEL_SEARCH_COMMPROTOCOL = 8;                      // 串口协议支持查询
	public static final int AFK_CHANNEL_SEARCH_DCDPROTOCOL = 9;                         // 解码协议支持查询
	public static final int AFK_CHANNEL_SEARCH_SYSTEM_INFO = 10;                    //系统信息
	/**
	 * 15 is also the value of AFK_CHANNEL_CONFIG_ALARMTRRIGER_MODE further down.
	 */
	public static final int AFK_CHANNEL_SEARCH_ALARMTRRIGER_MODE = 15;
	/**
	 * This and the next constant are spelled AFK_CHENNEL, so a search for AFK_CHANNEL_SEARCH_
	 * names misses them.
	 */
	public static final int AFK_CHENNEL_SEARCH_DEVWORKSTATE = 11;                           //设备工作状态
	public static final int AFK_CHENNEL_SEARCH_DEVSTATE = 12;
	public static final int AFK_CHANNEL_SEARCH_PTZ = 13;
	public static final int AFK_CHANNEL_SEARCH_WIRELESS_ALARMOUT = 14;
	public static final int AFK_CHANNEL_SEARCH_TRANSCOM = 16;
	public static final int AFK_CHANNEL_SEARCH_TESTFUN = 17;// add 用于调用测试函数
	/***********new**************/
	public static final int AFK_CHANNEL_SEARCH_DDNSIP_BYNAME = 100;                    //根据域名获取IP
	
	/**
	 * Channel kinds start at 1, not 0, and run without a gap to 23. Up to 18 they use the AFK_
	 * prefix and from 19 the AFX_ prefix, so the full set spans both prefixes.
	 */
	public static final int AFK_CHANNEL_TYPE_MEDIA = 1;                                                      // 媒体通道  枚举
	/**
	 * 2 here is also AFK_CHANNEL_SEARCH_CHANNELNAME; channel kinds and search codes are separate
	 * number spaces.
	 */
	public static final int AFK_CHANNEL_TYPE_SEARCH = 2;                                             // 查询通道
	public static final int AFK_CHANNEL_TYPE_DOWNLOAD = 3;                                       // 下载通道
	public static final int AFK_CHANNEL_TYPE_UPGRADE = 4;                                                // 升级通道
	public static final int AFK_CHANNEL_TYPE_PREVIEW = 5;                                                            //预览通道
	public static final int AFK_CHANNEL_TYPE_ALARM = 6;                                         // 报警通道
	public static final int AFK_CHANNEL_TYPE_CONTROL = 7;                                        // 控制通道
	public static final int AFK_CHANNEL_TYPE_CONFIG = 8;                                         // 配置通道
	public static final int AFK_CHANNEL_TYPE_STATISC = 9;                                        // 统计通道
	public static final int AFK_CHANNEL_TYPE_TRANS = 10;                                  //透明通道
	public static final int AFK_CHANNEL_TYPE_TALK = 11;                                          //语音通道
	public static final int AFK_CHANNEL_TYPE_USER = 12;
	public static final int AFK_CHANNEL_TYPE_DECODE = 13;                                            //解码通道
	public static final int AFK_CHANNEL_TYPE_RENDER = 14;                                        //渲染通道
	public static final int AFK_CHANNEL_TYPE_USERMSG = 15;                                       //用户信息通道
	public static final int AFK_CHANNEL_TYPE_DDNS = 16;                                          //DDNS通道 枚举
	public static final int AFK_CHANNEL_TYPE_CAPTURE = 17;                                       // 图片采集通道 枚举
        public static final int	AFK_CHANNEL_TYPE_GPS    = 18;  //gps
        public static final int	AFX_CHANNEL_TYPE_REQUEST    = 19;  // 请求
    public static final int	AFX_CHANNEL_TYPE_JSONCONFIG    = 20; // jsonRPC协议channel

    public static final int	AFX_CHANNEL_TYPE_IVS_REALPIC    = 21; // IVS实时上传图片
    /**
     * 22 has no description and sits between the two IVS picture kinds 21 and 23.
     */
    public static final int	AFX_CHANNEL_TYPE_NEWCONFIG    = 22;
    public static final int	AFX_CHANNEL_TYPE_IVS_SEARCHPIC    = 23; // IVS查询设备图片

	/**
	 * The config codes 3, 5, 6, 7 and 15 equal AFK_CHANNEL_SEARCH_ALARMCTRL_IN, _CONFIG,
	 * _RECORDSTATE, _DEVTIME and _ALARMTRRIGER_MODE, so config and search codes cannot be told
	 * apart by value alone.
	 */
	public static final int	AFK_CHANNEL_CONFIG_ALARMTRRIGER_MODE = 15;        //报警输出设置
	public static final int	AFK_CHANNEL_CONFIG_ALARMCTRL    = 3;                      //报警输出设置
	public static final int	AFK_CHANNEL_CONFIG_CONFIG    = 5;                              //设备配置
	public static final int	AFK_CHANNEL_CONFIG_RECORDSTATE     = 6;             // 录象状态设置
	public static final int	AFK_CHANNEL_CONFIG_DEVTIME    = 7;                          //设备时间设置
	/**
	 * 100 equals AFK_CHANNEL_SEARCH_DDNSIP_BYNAME; together with 99, 101 and 102 it forms a run
	 * above the search range.
	 */
	public static final int	AFK_CHANNEL_CONFIG_ALARMDCD_OUT    = 100;                          //解码器报警输出信息
	/**
	 * 101 and 102 have no description; they continue the run from 100.
	 */
	public static final int	AFK_CHANNEL_CONFIG_CHANNEL_OSD    = 101;
	public static final int	AFK_CHANNEL_CONFIG_FORCE_IFRAME    = 102;
	public static final int	AFK_CHANNEL_CONFIG_LIMIT_FLUX    = 99;
	
	// 以下为可变长配置命令,客户端查询、设置默认近设置此命令即可。配置缓冲区大小在各配置命令注释中说明
	public static final String	CONFIGMANAGER_GETCONFIG    = "configManager.getConfig";                     //获取可变长配置
	/**
	 * The command strings use a dotted object.method form, the same form as the notice names
	 * CDeviceSearchMdl looks for in multicast text.
	 */
	public static final String	CONFIGMANAGER_SETCONFIG    = "configManager.setConfig";                     //设置可变长配置
	public static final String	CONFIGMANAGER_GETDEFAULT    = "configManager.getDefault";                   //获取可边长配置默认值
	public static final String	MAGICBOX_GETDEVICETYPE    = "magicBox.getDeviceType";                   //获取设备类型 
	// 以下为可变长配置的名称，设置配置时由成应的名称指定配置命令
	public static final String	METHOD_ENCODE = "Encode";
	/**
	 * The METHOD_ values are single capitalized config names with no dot, unlike the command
	 * strings above.
	 */
	public static final String	METHOD_RECORD = "Record";
	public static final String	METHOD_DDNS = "DDNS";
	public static final String	METHOD_ALARM = "Alarm";
	public static final String	METHOD_MOTIONDETECT = "MotionDetect";
	public static final String	METHOD_BLINDETECT = "BlindDetect";
	public static final String	METHOD_FLASHLIGHT = "FlashLight";
	
	/**
	 * 
	 * <ul> 
	 * <li>DH_ALARM_TRIGGER_MODE: result is DHDEV_ALARM_TRIGGER_MODE
	 * <li>DH_WIRELESS_ALARMOUT: result is EM_DHDEV_ALARMDCDOUT2_ALARM_INFO
	 * <li>DH_DECODER_ALARMOUT: result is DHDEV_ALARM_DECODER_ALARMOUT_CFG 
	 * <li>DH_ALARMOUTPUT: result is DHDEV_ALARM_OUT_CFG
	 * <li>DH_ALARMINPUT:  result is DHDEV_ALARM_IN_CFG  
	 * </ul>
	 */
	public static final int	DH_ALARMINPUT  = 1; 
	/**
	 * The values 1, 2, 3, 5 and 7 leave 4 and 6 without a constant.
	 */
	public static final int	DH_ALARMOUTPUT   = 2; 
	public static final int	DH_DECODER_ALARMOUT   = 3;
	public static final int	DH_WIRELESS_ALARMOUT   = 5;
	public static final int	DH_ALARM_TRIGGER_MODE   = 7;
	
	
	/**SerialPortEx = 1; */
	public static final byte	SP_USER_REUSABLE  = 1; 
	/**
	 * 3 equals 1 | 2, so these values are separate codes and not bits to OR together; after 4 the
	 * next value is 8.
	 */
	public static final byte	SP_NEW_CHANNAME   = 2; 
	public static final byte	SP_NEW_RECORDPROTOCOL   = 3;
	public static final byte	SP_NEW_LOGPROTOCOL   = 4;
	public static final byte	SP_NEW_MULTIDDNSPRO   = 8;
	
	/**AV_CFG_GetSystemInfoClass;*/
	public static final byte	SYSTEM_INFO_DEV_ATTR   = 1;  
	/**
	 * All class codes are bytes between 1 and 32, well inside the byte range. They are not
	 * declared in order, since 10 comes before 7 and 8.
	 */
	public static final byte	SYSTEM_INFO_DISK_STATE   = 2;
	public static final byte	SYSINFO_VIDEO_PROPERTY   = 4;
	public static final byte	SYSINFO_AUDIO_TALK_PROPERTY   = 10;
	public static final byte	SYSINFO_DEVICE_ID   = 7;
	public static final byte	SYSINFO_DEVICE_VERSION   = 8;  
	public static final byte	SYSINFO_PICTURE   = 25;  
	public static final byte	SYSINF_DEVICE_FUN_LIST   = 26;  
	public static final byte	SYSINFO_FRONT_CAPTURE   = 32;  
	
	/**
	 * Config types are not declared in order; 0 to 8, 10 to 16 and 18 to 20 are used, and 9 and 17
	 * have no constant.
	 */
	public static final int	CONFIG_TYPE_NET   = 2;   // 网络配置
	public static final int	CONFIG_TYPE_GENERAL   = 0;  //常规配置
	public static final int	CONFIG_TYPE_SERIAL_COMM   = 1;  // 串口配置  i2c,232
	public static final int	CONFIG_TYPE_RECORD   = 3;   // 录象配置
	public static final int	CONFIG_TYPE_PTZ   = 5;   // 云台配置
	public static final int	CONFIG_TYPE_ALARM   = 7;   // 报警配置
	public static final int	CONFIG_TYPE_DETECT   = 6;   // 检测配置
	public static final int	CONFIG_TYPE_CAPTURE  = 4;   // 采集配置
	public static final int	CONFIG_TYPE_DISPLAY   = 8;   // 显示配置
	public static final int	CONFIG_TYPE_DSPCAP   = 16;  // DSP能力描述
	public static final int	CONFIG_TYPE_LIMIT_BR   = 20;   // 限制码流
	public static final int	CONFIG_TYPE_AUTO_MT   = 18;   // 自动维护
	public static final int	CONFIG_TYPE_NTP  = 19;   // NTP配置
	/**
	 * 241 is one below CONFIG_TYPE_ALARM_BEGIN, so it stays outside the alarm window.
	 */
	public static final int	CONFIG_TYPE_AUTO_REGISTER   = 241;// 自动注册
	public static final int	CONFIG_TYPE_MAIL   = 11;//  邮件
	public static final int	CONFIG_TYPE_DDNS   = 14;//  DDNS
	public static final int	CONFIG_TYPE_PPPOE   = 13;
	public static final int	CONFIG_TYPE_TITLE   = 10;   // 标题
	public static final int	CONFIG_TYPE_PREVIEW   = 12;  //预览
	public static final int	CONFIG_TYPE_SNIFFER  = 15;   //嗅探器
	public static final int	CONFIG_TYPE_WATERMAKE   = 29; //水印
	public static final int	CONFIG_TYPE_VIDEO_MATRIX   = 30;
	public static final int	CONFIG_TYPE_COVER   = 34;//  隐蔽
	public static final int	CONFIG_TYPE_DHCP   = 35;// DHCP
	public static final int	CONFIG_TYPE_WEB_URL   = 36;// WEBURL
	public static final int	CONFIG_TYPE_FTP_PRO  = 37;// FTP
	public static final int	CONFIG_TYPE_FTP_PRO_EX   = 57;// FTPEX
	public static final int	CONFIG_TYPE_SYSLOG_RS   = 58;// SYSLOG
	public static final int	CONFIG_TYPE_CAMERA   = 38;// 摄像机属性
	public static final int	CONFIG_TYPE_ETHERNET  = 39;//  网卡配置
	public static final int	CONFIG_TYPE_DNS   = 40;//  DNS
	public static final int	CONFIG_TYPE_STORSTATION   = 41;//  存储位置
	public static final int	CONFIG_TYPE_DOWNLOAD_STRATEGY   = 42;// 下载策略
	public static final int	CONFIG_TYPE_VIDEO_OSD   = 44;//  视频OSD
	public static final int	CONFIG_TYPE_MACHINE   = 46;   // 机器名配置
	public static final int	CONFIG_TYPE_DSP_MASK   = 210;// 芯片绑定
	public static final int	CONFIG_TYPE_TIMESHEET  = 125;//  时间表
	public static final int	CONFIG_TYPE_EVENT  = 124;//  事件处理配置
	public static final int	CONFIG_TYPE_RECORD_NEW   = 123;//  新录像配置
	public static final int	CONFIG_TYPE_COLOR   = 126;//  色彩配置
	/**
	 * The two capture codes carry their values in their names, 127 and 128.
	 */
	public static final int	CONFIG_TYPE_CAPTURE_127   = 127;// 抓图配置
	public static final int	CONFIG_TYPE_CAPTURE_128   = 128;// 抓图配置
	public static final int	CONFIG_TYPE_AUDIO_CAPTURE   = 129;
	public static final int	CONFIG_TYPE_WLAN   = 131; // 无线网络信息
	public static final int	CONFIG_TYPE_TRANSFER_STRATEGY   = 133; // 平台服务配置
	public static final int	CONFIG_TYPE_WIRELESS_ADDR   = 134; // 无线地址配置
	public static final int	CONFIG_TYPE_WLAN_DEVICE   = 135; // 无线设备配置
	public static final int	CONFIG_TYPE_INTERVIDEO   = 190; // InterVideo配置
	public static final int	CONFIG_TYPE_OEM_INFO   = 200;  // 产商版本信息配置
	/**
	 * 136 and 137 continue the run 131 to 135 declared above; 140, 152 and 153 follow after gaps.
	 */
	public static final int	CONFIG_TYPE_BACKUP_VIDEO_FORMAT   = 136; // 录象备份支持视频格式配置
	public static final int	CONFIG_TYPE_RTSP   = 137; // RTSP服务器相关参数
	public static final int	CONFIG_TYPE_MULTI_DDNS   = 140; // 多个DDNS配置
	public static final int	CONFIG_TYPE_NETCARD   = 153; // 网卡名字
	/**
	 * 152 is declared after 153.
	 */
	public static final int	CONFIG_TYPE_SERIAL_COMM_EX   = 152; // 串口配置扩展 i2c,232
	
	//可边长配置获取开关及报警信息
	public static final int	CONFIG_TYPE_ALARM_BEGIN    = 242;
	/**
	 * The alarm types run one by one from 243 to 262. These twenty codes lie strictly between
	 * BEGIN 242 and END 263, so a test BEGIN < type < END covers each of them; for example 250
	 * passes because 242 < 250 < 263.
	 */
	public static final int	CONFIG_TYPE_ALARM_LOCALALM   = 243;// 本地报警信息
	public static final int	CONFIG_TYPE_ALARM_NETALM   = 244;  // 网络报警信息
	public static final int	CONFIG_TYPE_ALARM_DECODER  = 245;//解码器报警信息
	public static final int	CONFIG_TYPE_ALARM_MOTION   = 246;// 动态检测报警信息
	public static final int	CONFIG_TYPE_ALARM_BLIND   = 247; // 屏幕遮挡报警信息
	public static final int	CONFIG_TYPE_ALARM_LOSS   = 248;  // 视频丢失报警信息
	public static final int	CONFIG_TYPE_ALARM_NODISK   = 249;// 没有硬盘报警信息
	public static final int	CONFIG_TYPE_ALARM_DISKERR   = 250;// 硬盘故障报警信息
	public static final int	CONFIG_TYPE_ALARM_DISKFULL   = 251;// 硬盘满报警信息
	public static final int	CONFIG_TYPE_ALARM_NETBROKEN   = 252;// 断网报警
	public static final int	CONFIG_TYPE_ALARM_ENCODER   = 253;// 编码器报警信息
	public static final int	CONFIG_TYPE_ALARM_WIRELESS   = 254;// 无线报警信息
	public static final int	CONFIG_TYPE_ALARM_AUDIODETECT   = 255;// 音频检测报错信息
	/**
	 * Values from 256 on no longer fit in a byte, so they need the int type they are declared
	 * with; a cast to byte would turn 256 into 0.
	 */
	public static final int	CONFIG_TYPE_ALARM_DISKNUM   = 256; // 硬盘个数
	public static final int	CONFIG_TYPE_ALARM_PANORAMA  = 257;//  全景报警
	public static final int	CONFIG_TYPE_ALARM_LOSTFOCUS   = 258;// 镜头失焦报警
	public static final int	CONFIG_TYPE_ALARM_IPCOLLISION  = 259;//  IP冲突
	public static final int	CONFIG_TYPE_ALARM_STATIC   = 260;  // 静电报警
	public static final int	CONFIG_TYPE_ALARM_MACCOLLISION   = 261;// MAC冲突
	public static final int	CONFIG_TYPE_ALARM_OPERATION_OVERTIME   = 262;// 操作超时
	/**
	 * 263 marks the upper bound only; no alarm type uses it.
	 */
	public static final int	CONFIG_TYPE_ALARM_END   = 263;
	/**
	 * 120 lies outside 242 to 263, so a BEGIN/END range check leaves it out.
	 */
	public static final int	CONFIG_TYPE_ALARM_CENTER_UP   = 120;
}
