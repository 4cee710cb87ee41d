package com.mm.android.audiorecord;

/** Receives each captured, encoded and DHAV-framed piece of talk audio. */
public interface IVoiceIntercomListener {
	/**
	 * Read only len bytes from offset; data may hold more than that.
	 */
	void onVoiceData(byte[] data, int offset, int len);
}
