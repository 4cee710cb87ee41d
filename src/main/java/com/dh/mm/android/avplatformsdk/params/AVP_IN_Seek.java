package com.dh.mm.android.avplatformsdk.params;

/** Seconds from the start of the opened playback range. */
public class AVP_IN_Seek {
	/**
	 * A long, though it holds an offset in seconds, not a clock time.
	 */
	public long seekClockTime;
}
