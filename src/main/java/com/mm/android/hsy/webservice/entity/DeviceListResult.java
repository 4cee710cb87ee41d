package com.mm.android.hsy.webservice.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/** The account's devices by device code, in the order the service lists them. */
public class DeviceListResult extends HstResultBase {
	/**
	 * LinkedHashMap keeps the insertion order. A repeated device code replaces the value but keeps
	 * its first place.
	 */
	public Map<String, DeviceInfo> mDeviceMap = new LinkedHashMap<String, DeviceInfo>();
}
