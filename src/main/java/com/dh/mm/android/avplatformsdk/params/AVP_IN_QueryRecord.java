/*
 * Public-field holder for a record query: server, device and channel, a start/end AVP_Time span,
 * and a timeout.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVP_IN_QueryRecord {
	public String serverAddr;
	public int serverPort;
	
	public String deviceID;
	public int channelID;
	
	public AVP_Time startTime;
	public AVP_Time endTime;
	
	public int timeout;
}
