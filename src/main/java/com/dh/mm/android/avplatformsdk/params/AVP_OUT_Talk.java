/*
 * Output pairing a talk session handle with an integer error code.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVP_OUT_Talk {
	public AVPHandle talkHandle;
	public int errorCode;
}
