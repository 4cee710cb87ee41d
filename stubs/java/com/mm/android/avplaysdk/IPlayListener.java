/* Stand-in for the video player SDK (decoder and renderer, not available here); see AVPlaySDK. */
package com.mm.android.avplaysdk;

public interface IPlayListener {
	int onLostFrame(IPlayHandle hPlayHandle);

	int onNotSupportStream(IPlayHandle hPlayHandle);

	/** Times in seconds since the epoch. */
	int onPlayPosition(IPlayHandle hPlayHandle, int startTime, int endTime, int curTime);

	int onSolutionChanged(IPlayHandle hPlayHandle, int nWidth, int nHeight);

	int onPlayStatus(PlayEvent playEvent);
}
