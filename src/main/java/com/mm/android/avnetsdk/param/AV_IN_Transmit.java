package com.mm.android.avnetsdk.param;

/** Input of a WLAN call; for a set, methodContent is the WLAN config to write, as a JSON object text. */
public class AV_IN_Transmit {
	/**
	 * Must parse as a JSON object, or the set request cannot be built and nothing is sent.
	 */
	public String methodContent;
}
