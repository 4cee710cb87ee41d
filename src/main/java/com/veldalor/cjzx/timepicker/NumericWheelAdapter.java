/*
 * Wheel adapter over a run of consecutive ints; both ends are included.
 */
package com.veldalor.cjzx.timepicker;

/** 从 minValue 到 maxValue 的整数项 */
public class NumericWheelAdapter implements WheelAdapter {
	private final int minValue, maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		// Both ends count: 1 to 12 gives 12 items.
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		return String.valueOf(minValue + index);
	}

	public int getMaximumLength() {
		// Character count of maxValue, e.g. 4 for 2100, which WheelView uses for its width.
		return String.valueOf(maxValue).length();
	}
}
