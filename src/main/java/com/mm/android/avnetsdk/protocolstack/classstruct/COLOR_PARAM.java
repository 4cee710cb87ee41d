package com.mm.android.avnetsdk.protocolstack.classstruct;

public class COLOR_PARAM
{
	public byte Brightness;		  // 亮度 
	public byte Contrast;		  // 对比度 
	public byte Saturation;		  // 饱和度
	public byte Hue;			  // 色调 
	public byte GainEn;			  // 增益选项
	public byte Gain;             // 增益			
	public byte[] Reserve;        // 保留字节
	public TSECT  Sector;		  // 当前伽马设置时间段  
	
	public COLOR_PARAM()
	{
		// Reserve always holds three bytes; Sector stays null until the caller assigns it.
		this.Reserve = new byte[3];
	}
};
