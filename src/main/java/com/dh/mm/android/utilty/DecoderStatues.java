/*
 * Lazily created shared map from string keys to integer decoder status codes. clear drops the
 * instance, so the next getInstance starts with an empty map.
 */
package com.dh.mm.android.utilty;

import java.util.HashMap;

public class DecoderStatues {
	public HashMap<String, Integer> decoderStatus = null;

	private static DecoderStatues mDecoderStatues = null;

	public DecoderStatues() {
		decoderStatus = new HashMap<String, Integer>();
	}

	public static DecoderStatues getInstance() {
		if (mDecoderStatues == null) {
			mDecoderStatues = new DecoderStatues();
		}
		return mDecoderStatues;
	}

	public static void clear() {
		if (mDecoderStatues != null) {
			mDecoderStatues = null;
		}
	}
}
