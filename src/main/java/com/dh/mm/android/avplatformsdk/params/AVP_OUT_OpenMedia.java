/*
 * Result of opening media: an AVPHandle for the opened stream and an error code.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVP_OUT_OpenMedia {
	public AVPHandle mediaHandle;
	public int errorCode;
}
