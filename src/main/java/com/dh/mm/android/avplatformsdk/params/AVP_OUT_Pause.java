/*
 * Output holding only an integer errorCode from a pause call.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVP_OUT_Pause {
	public int errorCode;
}
