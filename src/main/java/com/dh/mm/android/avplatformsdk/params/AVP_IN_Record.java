/*
 * Input holding one savePath string for a record call.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVP_IN_Record {
	public String savePath;
}
