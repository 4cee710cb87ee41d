package com.dh.mm.android.client;

import com.dh.mm.android.avplatformsdk.params.AVP_Time;

/** Play position of a playback, as reported by the player. */
public class PlayPosInfo {
	/**
	 * startTime and endTime bound the playback; currentTime is the position reached.
	 */
	public AVP_Time startTime;
	public AVP_Time endTime;
	public AVP_Time currentTime;
}
