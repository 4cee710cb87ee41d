package com.mm.android.avnetsdk;

/**
 * The LAN SDK's error codes, as CManager.getLastError() reports them. The modules also set -1
 * (the device answered a general failure) and -2 (it answered a code the SDK does not know).
 */
public class AVNetSDK {
	/**
	 * CDevice.login sets this when no login answer arrives within nWaitTime milliseconds.
	 */
	public static final int AV_NET_WAIT_TIMEOUT = -10;
	public static final int AV_Illegal_Param = -11;
	public static final int AV_CAN_NOT_SET_NOW = -12;
	public static final int AV_NO_PERMISSION = -13;
	/** No TCP connection could be made to the device. */
	public static final int AV_NET_CONNECT_FAILED = -14;
	/** The device refused the user name or password. */
	public static final int AV_LOGIN_FAILED = -15;
}
