package com.dh.mm.android.avplatformsdk.params;

/** defenderType: 1 all, 2 motion detection, 4 infrared. */
public class AVP_IN_Defender {
	public String serverAddr;
	public int serverPort;
	public String deviceID;
	public int channel;
	/**
	 * One of the values 1, 2 or 4 that the class comment lists.
	 */
	public int defenderType;
}
