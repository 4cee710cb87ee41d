/*
 * Public-field holder for one device that inherits HstResultBase, keeps its channels in
 * channelList and its kind in type, and also carries server and address details, capabilities and
 * update progress.
 */
package com.mm.android.hsy.webservice.entity;

public class DeviceInfo extends HstResultBase{
	//设备类型：TYPE_IPC(IPC)  TYPE_DVR(DVR)   TYPE_NVR(NVR)
	public static final int TYPE_IPC = 0;
	public static final int TYPE_DVR = 1;
	public static final int TYPE_NVR = 2;
	
	public String DMSId;        //设备服务器标识
	public String DMSIp;        //设备服务器地址
	public int DMSPort;         //设备服务器端口
	public String DeviceIp;     //设备地址
	public int DevicePort;      //设备端口
	public String deviceCaps;
	public String deviceCode;   //设备编码
	public String name;         //设备名称
	public String model;        //设备版本型号
	public String serialNum;    //设备序列号
	public String version;      //设备版本号
	/**
	 * Defaults to TYPE_IPC, which is 0, until a caller sets it to TYPE_DVR (1) or TYPE_NVR (2).
	 */
	public int type=TYPE_IPC;
	public ChannelInfo[] channelList; //通道列表
	public boolean hasPir;
	public boolean hasWifi;
	public boolean addOrNot;
	
	public boolean isUpdate;
	public String updateUrl;
	public int progress;
	
	public boolean isDefinded;
	
	public int isOnline;
}
