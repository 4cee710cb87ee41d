/*
 * Splits a calendar timestamp into plain int fields and formats them as text to the second. A
 * value can be built from explicit parts, from a java.util.Date, or left at zero.
 */
package com.dh.mm.android.avplatformsdk.params;

import java.util.Calendar;
import java.util.Date;

public class AVP_Time {
	public int nYear;
	public int nMonth;
	public int nDay;
	public int nHour;
	public int nMinute;
	public int nSecond;
	public int nMillisecond;
	
	public AVP_Time(int Year,int month,int day,int Hour,int min,int sec,int mSec){
		nYear = Year;
		nMonth = month;
		nDay = day;
		nHour = Hour;
		nMinute = min;
		nSecond = sec;
		nMillisecond = mSec;
	}
	
	public AVP_Time(Date date){
		// Calendar.getInstance uses the default time zone, so the fields hold local wall-clock
		// time for that zone.
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		nYear = ca.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 stores months as 1 to 12, the same scale the
		// explicit constructor expects.
		nMonth = ca.get(Calendar.MONTH)+1;
		nDay = ca.get(Calendar.DATE);
		nHour = ca.get(Calendar.HOUR_OF_DAY);
		nMinute = ca.get(Calendar.MINUTE);
		nSecond = ca.get(Calendar.SECOND);
		// Sub-second precision from the Date is dropped; on this path nMillisecond is always 0.
		nMillisecond = 0;
	}
	
	/**
	 * Every field stays 0 until it is assigned directly.
	 */
	public AVP_Time(){
		
	}
	
	@Override
	public String toString(){
		// Produces fourteen zero-padded digits with no separators. For example, nMonth=3 prints as
		// "03", and a three-digit year gains a leading zero; nMillisecond is never printed.
		return java.lang.String.format("%04d%02d%02d%02d%02d%02d", nYear,nMonth,nDay,nHour,nMinute,nSecond);
	}
	
	public String formatString(){
		return java.lang.String.format("%04d-%02d-%02d %02d:%02d:%02d", nYear,nMonth,nDay,nHour,nMinute,nSecond);
	}
}
