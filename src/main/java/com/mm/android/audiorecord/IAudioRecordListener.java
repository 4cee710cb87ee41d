package com.mm.android.audiorecord;

/** Receives raw PCM read from the microphone. */
public interface IAudioRecordListener {
	/**
	 * Only the len bytes from offset are the new audio.
	 */
	void onAudioRecord(byte[] buf, int offset, int len);
}
