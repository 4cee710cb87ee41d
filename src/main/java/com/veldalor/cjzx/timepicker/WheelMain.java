/*
 * Wires three WheelViews from a layout into a date picker over the years 1990 to 2100.
 * initDateTimePicker sets the adapters and starting date, then registers one listener so any year
 * or month change rebuilds the day range. getTime reads the three current items back as text.
 */
package com.veldalor.cjzx.timepicker;

import android.view.View;

import com.veldalor.cjzx.mobileerp.Activity.R;

import java.util.Calendar;

/** 年月日三个滚轮组成的日期选择 */
public class WheelMain {
	private static final int START_YEAR = 1990, END_YEAR = 2100;
	/**
	 * Set by the caller before initDateTimePicker; it sizes text on every WheelView, because
	 * TEXT_SIZE is static.
	 */
	public int screenheight;
	private final WheelView wvYear, wvMonth, wvDay;

	public WheelMain(View view) {
		wvYear = (WheelView) view.findViewById(R.id.year);
		wvMonth = (WheelView) view.findViewById(R.id.month);
		wvDay = (WheelView) view.findViewById(R.id.day);
	}

	/** month 从 0 开始 */
	public void initDateTimePicker(int year, int month, int day) {
		// Integer division: height 1920 gives 1920/100*3 = 57, and any height below 600 px falls
		// to the floor of 16.
		WheelView.TEXT_SIZE = Math.max(screenheight / 100 * 3, 16);
		wvYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wvYear.setLabel("年");
		wvYear.setCurrentItem(year - START_YEAR);
		wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
		wvMonth.setCyclic(true);
		wvMonth.setLabel("月");
		// month is 0-based, matching index 0 for month 1.
		wvMonth.setCurrentItem(month);
		wvDay.setCyclic(true);
		wvDay.setLabel("日");
		// The day adapter must exist before the day is set; with no items, setCurrentItem ignores
		// the call.
		updateDays();
		wvDay.setCurrentItem(day - 1);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wvYear.addChangingListener(listener);
		wvMonth.addChangingListener(listener);
	}

	/** 日的项数随年、月变化（闰年二月 29 天） */
	private void updateDays() {
		Calendar cal = Calendar.getInstance();
		// clear() drops the current time, so only the date set next decides the month length.
		cal.clear();
		cal.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
		// E.g. year 2024 with month index 1 gives 29 days; setAdapter then clamps a chosen day 31
		// down to 29.
		wvDay.setAdapter(new NumericWheelAdapter(1, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	/** 与默认日期同样不补零，如 2024-3-7 */
	public String getTime() {
		return (START_YEAR + wvYear.getCurrentItem()) + "-" + (wvMonth.getCurrentItem() + 1) + "-" + (wvDay.getCurrentItem() + 1);
	}
}
