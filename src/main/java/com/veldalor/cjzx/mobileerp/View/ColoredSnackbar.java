/*
 * Colors a Snackbar's background, red for alerts and blue for info, and returns the same Snackbar
 * so show() can be chained.
 */
package com.veldalor.cjzx.mobileerp.View;

import android.support.design.widget.Snackbar;

/** 提示条着色：警告红色，信息蓝色 */
public class ColoredSnackbar {
	private static final int RED = 0xFFD32F2F, BLUE = 0xFF1976D2;

	public static Snackbar alert(Snackbar snackbar) {
		snackbar.getView().setBackgroundColor(RED);
		return snackbar;
	}

	public static Snackbar info(Snackbar snackbar) {
		snackbar.getView().setBackgroundColor(BLUE);
		return snackbar;
	}
}
