/*
 * Input addressing a device by server, port and ID, plus updateURL.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVP_IN_UpdateDevice {
	public String serverAddr;
	public int serverPort;
	public String deviceID;
	public String updateURL;
}
