/*
 * Lazily created shared store of integer device statuses by key, plus per-device maps of channel
 * status strings. clear drops the instance, so the next getInstance returns fresh empty maps.
 */
package com.dh.mm.android.utilty;

import java.util.HashMap;

public class DeviceStatus {
	public HashMap<String, Integer> devicesStatus = null;
	/**
	 * Outer key selects a device; the inner map holds its channel status strings.
	 */
	public HashMap<String, HashMap<String, String>> deviceChannelStatues = null;

	private static DeviceStatus mDeviceStatus = null;

	public DeviceStatus() {
		devicesStatus = new HashMap<String, Integer>();
		deviceChannelStatues = new HashMap<String, HashMap<String, String>>();
	}

	public static DeviceStatus getInstance() {
		if (mDeviceStatus == null) {
			mDeviceStatus = new DeviceStatus();
		}
		return mDeviceStatus;
	}

	public static void clear() {
		if (mDeviceStatus != null) {
			mDeviceStatus = null;
		}
	}
}
