package com.mm.android.avnetsdk.protocolstack.classstruct;

public class CONFIG_ALARM
{
	public int  iSensorType;		// 报警器类型  报警器类型　0：常闭　1：常开
	public boolean  bEnable;			// 使能位	
	/**
	 * hEvent is not created here and stays null until assigned.
	 */
	public EVENT_HANDLER hEvent;
	
};
