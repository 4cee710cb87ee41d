package com.mm.android.avnetsdk.param;

public class AV_IN_NewConfigEx {
	
	public String strCfgName;//配置名
	/**
	 * A channel id other than -1 sends the request over the DVRIP protocol.
	 */
	public int nChannelID;//通道号，从0开始。 <0为无效 nChannelID != -1 ，走DVRIP协议
	public Object setBuffer;//设置的内存区指针

}
