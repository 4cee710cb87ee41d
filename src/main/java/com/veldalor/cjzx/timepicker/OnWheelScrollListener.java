/*
 * Callbacks a wheel invokes when its scrolling starts and when it finishes.
 */
package com.veldalor.cjzx.timepicker;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
