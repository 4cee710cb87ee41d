/*
 * Input naming a channel by server address, port, deviceID and channel.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVP_IN_DeviceState {
	public String serverAddr;
	public int serverPort;
	public String deviceID;
	public int channel;
}
