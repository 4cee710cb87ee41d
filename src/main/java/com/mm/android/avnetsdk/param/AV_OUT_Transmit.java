package com.mm.android.avnetsdk.param;

/** Output of a WLAN call: whether the device did it, and for a get or search its answer as JSON text. */
public class AV_OUT_Transmit {
	public boolean success;
	/**
	 * Only a get or search fills it; a set leaves it as it is.
	 */
	public String content;
}
