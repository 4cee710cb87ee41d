/*
 * Mutable holder of a single integer status value.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVPDeviceStatus {
	public int status;
}
