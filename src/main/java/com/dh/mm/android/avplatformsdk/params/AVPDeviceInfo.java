/*
 * Plain holder of a device ID, server address and port.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVPDeviceInfo {
	public String deviceID;
	public String serverAddr;
	public int serverPort;
}
