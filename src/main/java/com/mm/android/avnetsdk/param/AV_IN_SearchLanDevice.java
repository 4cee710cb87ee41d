package com.mm.android.avnetsdk.param;

/** A LAN search: who hears the devices found, how long it runs (milliseconds), and its id. */
public class AV_IN_SearchLanDevice {
	public SearchLanDeviceListener searchDeviceListener;
	/**
	 * Milliseconds the search runs before the search ends with onSearchFinish(0).
	 */
	public int timeout;
	public int id;
}
