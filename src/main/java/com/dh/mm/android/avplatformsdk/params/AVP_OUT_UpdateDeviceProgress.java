package com.dh.mm.android.avplatformsdk.params;

/** state: 0 idle, 1 downloading, 2 upgrading; progress in percent. */
public class AVP_OUT_UpdateDeviceProgress {
	public int errorCode;
	public String version;
	public int state;
	/**
	 * A percentage that is read together with state, e.g. 40 while state is 1.
	 */
	public int progress;
}
