/*
 * Supplies a wheel with its item count, item text and longest item length.
 */
package com.veldalor.cjzx.timepicker;

public interface WheelAdapter {
	public int getItemsCount();

	public String getItem(int index);

	public int getMaximumLength();
}
