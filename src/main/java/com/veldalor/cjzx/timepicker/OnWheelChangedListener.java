/*
 * Callback that a wheel invokes with its previous and new values.
 */
package com.veldalor.cjzx.timepicker;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
