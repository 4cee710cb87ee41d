package com.mm.android.avnetsdk.protocolstack.classstruct;

/**
 * Device capability and version fields. Counts are signed Java bytes, so a value above 127 reads
 * as negative; mask with 0xFF for the unsigned number.
 */
public class ClassDevATTR
{
	public byte 	iVideoInCaps;			//	视频输入通道 	
 	public byte 	iAudioInCaps;			//	音频输入通道 
 	public byte 	iAlarmInCaps;			//	报警输入通道 
 	public byte 	iAlarmOutCaps;			//	报警输出通道 
 	public byte 	iComPortNum;			//	串行口数量 
 	public byte 	iParallelPortNum;		//	并行口数量 
 	public byte 	iAetherNetPortNum;		//	以太网口数量 
 	public byte 	iMatrixOutNum;			//	视频输出数量 
 	public byte 	iUsbPortNum;			//	USB 数量 
 	public byte 	iIdePortNum;			//	IDE 数量 
 	public byte 	iIsMutiEthIf; 			//	是否是多网卡设备
 	public byte 	iReserved_01;			//	保留字段 	
 	public byte 	iReserved_02;			//	保留字段
 	public byte 	iReserved_03;			//	保留字段
 	public byte 	iReserved_04;			//	保留字段
 	public byte 	iReserved_05;			//	保留字段 
 	/**
 	 * The reserved fields run 05 then 07; there is no iReserved_06.
 	 */
 	public byte 	iReserved_07;			//	保留字段 
 	public int   	iWebVersion;			//	网络设备版本号 
 	public byte 	WebDay;					//	网络设备版本日	
 	public byte 	WebYear;				//	网络设备版本年
 	public byte 	WebMonth;				//	网络设备版本月
 	public byte 	iVerMaj;				//	主版本号
 	public byte 	iVerSub;				//	子版本号	
 	public byte 	iVerModify;				//	修改版本号
 	public int   	year;					//	时间:年  
 	public byte 	month;					//	时间:月  
 	public byte 	day;					//	时间:日 
 	public byte 	iVerUser;				//	用户定制版本号
};
