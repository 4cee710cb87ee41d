/*
 * Output pairing a playback session handle with an integer error code.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVP_OUT_OpenPlayBack {
	public AVPHandle playbackHandle;
	public int errorCode;
}
