/*
 * Builds and at once shows a titled dialog whose body is the caller's view and whose two buttons
 * run the given listeners. The static mDialog keeps the most recent dialog so listeners can
 * dismiss it.
 */
package com.veldalor.cjzx.mobileerp.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.R;

/** 标题、自定义内容和左右两个按钮的对话框；当前显示的对话框保存在 mDialog */
public class MyAlertDialog {
	/**
	 * Each call overwrites this, so an earlier dialog that is still showing can no longer be
	 * reached through it.
	 */
	public static Dialog mDialog;

	public static void alertDialog(Context context, String title, String leftBtnText, String rightBtnText,
			View content, View.OnClickListener leftListener, View.OnClickListener rightListener) {
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.my_alert_dialog);
		((TextView) mDialog.findViewById(R.id.dialog_title)).setText(title);
		((FrameLayout) mDialog.findViewById(R.id.dialog_content)).addView(content);
		Button left = (Button) mDialog.findViewById(R.id.dialog_left);
		Button right = (Button) mDialog.findViewById(R.id.dialog_right);
		left.setText(leftBtnText);
		right.setText(rightBtnText);
		// The listeners are attached as given; the buttons do not close the dialog on their own.
		left.setOnClickListener(leftListener);
		right.setOnClickListener(rightListener);
		mDialog.show();
	}
}
