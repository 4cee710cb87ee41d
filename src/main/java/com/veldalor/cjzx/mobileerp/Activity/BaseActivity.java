/*
 * Base screen that drops the system title bar and makes the custom title bar's back button close
 * the screen.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/** 带自定义标题栏（layout title_bar）的界面基类 */
public class BaseActivity extends Activity {
	protected View btnBack;
	protected TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this stays ahead of the
		// subclass's setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	/** setContentView 之后调用，取得标题栏 */
	protected void setTitle() {
		// If the layout lacks btn_back, this returns null and the listener call below throws.
		btnBack = findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.title_view);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
