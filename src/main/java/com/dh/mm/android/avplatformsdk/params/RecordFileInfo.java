/*
 * Public-field holder for one record file's time span, stored both as AVP_Time values and as long
 * second counts.
 */
package com.dh.mm.android.avplatformsdk.params;

public class RecordFileInfo {
	public AVP_Time startTime;
	public AVP_Time endTime;
	public  long startTimeSeconds;
	public  long endTimeSeconds;
}
