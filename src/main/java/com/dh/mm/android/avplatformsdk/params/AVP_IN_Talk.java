/*
 * Public-field holder for a talk request: server address and port, device, channel and timeout.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVP_IN_Talk {
	public String serverAddr;
	public int serverPort;
	
	public String deviceID;

	public int channelID;
	public int timeout;
}
