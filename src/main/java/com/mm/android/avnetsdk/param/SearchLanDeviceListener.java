package com.mm.android.avnetsdk.param;

/** Hears a LAN search, on its receiving thread. */
public interface SearchLanDeviceListener {
	/**
	 * Runs on the search's receiving thread, like onSearchFinish.
	 */
	void onFindDevice(int searchId, LanDevice device);

	/** 0: the search's time ran out or it was stopped; -1: its socket failed. */
	void onSearchFinish(int status);
}
