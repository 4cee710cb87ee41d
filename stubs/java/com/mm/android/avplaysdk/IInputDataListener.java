/* Stand-in for the video player SDK (decoder and renderer, not available here); see AVPlaySDK. */
package com.mm.android.avplaysdk;

public interface IInputDataListener {
	/** The player's buffer has room again; dataType <= 0 when it ran empty. */
	void notifyInputData(int dataType);
}
