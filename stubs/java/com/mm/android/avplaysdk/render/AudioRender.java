/* Stand-in for the video player SDK (decoder and renderer, not available here); see AVPlaySDK. */
package com.mm.android.avplaysdk.render;

/** Plays far-end audio; the stand-in has no speaker and drops it. */
public class AudioRender {
	public void inputData(byte[] data, int offset, int len) {
	}
}
