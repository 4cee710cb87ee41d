/*
 * Converts between AVP_Time fields and epoch seconds in the default time zone, and compares or
 * subtracts such times.
 */
package com.dh.mm.android.client;

import com.dh.mm.android.avplatformsdk.params.AVP_Time;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ProtocolDefine {
	public static final int HEADER_SIZE = 32;

	/**
	 * AVP_Time months are 1-based and Calendar months 0-based. The calendar starts at the current
	 * instant, and its leftover milliseconds are dropped by the division by 1000.
	 */
	public static long getSeconds(AVP_Time time) {
		Calendar cal = new GregorianCalendar(TimeZone.getDefault());
		cal.set(time.nYear, time.nMonth - 1, time.nDay, time.nHour, time.nMinute, time.nSecond);
		return cal.getTime().getTime() / 1000;
	}

	/**
	 * Local-zone fields with the month made 1-based; the last field is always 0.
	 */
	public static AVP_Time getAV_Time(long nSeconds) {
		Calendar time = Calendar.getInstance();

		nSeconds *= 1000;
		time.setTimeInMillis(nSeconds);
		return new AVP_Time(time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH), time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND), 0);
	}
	
	/**
	 * Equal times return t2; timeMin does the same.
	 */
	public static AVP_Time timeMax(AVP_Time t1, AVP_Time t2) {
		return timeCmp(t1, t2) > 0 ? t1 : t2;
	}
	
	public static AVP_Time timeMin(AVP_Time t1, AVP_Time t2) {
		return timeCmp(t1, t2)<0 ? t1 : t2;
	}
	
	/**
	 * Compares fields from year down to second and returns -1, 0 or 1. E.g. on the same day, 10:05
	 * against 10:07 gives -1.
	 */
	public static int timeCmp(AVP_Time t1,AVP_Time t2)
	{
		int bRet = 1;
		if(t1.nYear != t2.nYear){
			bRet = t1.nYear-t2.nYear  > 0?1:-1;
		}
		else if(t1.nMonth != t2.nMonth){
			bRet = t1.nMonth-t2.nMonth  > 0?1:-1;
		}
		else if(t1.nDay != t2.nDay){
			bRet = t1.nDay-t2.nDay  > 0?1:-1;
		}
		else if(t1.nHour != t2.nHour){
			bRet = t1.nHour - t2.nHour >0?1:-1;
		}
		else if(t1.nMinute != t2.nMinute){
			bRet = t1.nMinute - t2.nMinute >0?1:-1;
		}
		else if(t1.nSecond != t2.nSecond){
			bRet = t1.nSecond- t2.nSecond >0?1:-1;
		}
		else{
			bRet = 0;
		}
		return bRet;
	}
	
	/**
	 * Returns t1 minus t2 in seconds, both read in the local zone. E.g. 10:01:30 minus 10:00:00 on
	 * the same day gives 90.
	 */
	public static int getDifSeconds(AVP_Time t1, AVP_Time t2) {
		
		// Date expects the year minus 1900 and a zero-based month
		Date d1 = new Date(t1.nYear - 1900,t1.nMonth - 1,t1.nDay,t1.nHour,t1.nMinute,t1.nSecond);
	    Date d2 = new Date(t2.nYear - 1900,t2.nMonth - 1,t2.nDay,t2.nHour,t2.nMinute,t2.nSecond);
	    
		return (int) ((d1.getTime() - d2.getTime()) / 1000);
	}
}
