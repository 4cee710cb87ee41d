/*
 * Wraps a Context to report the display height in pixels.
 */
package com.veldalor.cjzx.timepicker;

import android.content.Context;

public class ScreenInfo {
	private final Context context;

	public ScreenInfo(Context context) {
		this.context = context;
	}

	public int getHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
