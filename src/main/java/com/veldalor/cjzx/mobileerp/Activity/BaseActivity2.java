/*
 * Base screen that turns on the action bar's up arrow and closes the screen when it is tapped.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

/** 带 ActionBar 返回键的界面基类 */
public class BaseActivity2 extends Activity {
	protected ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActionBar is null when the theme has no action bar; subclasses call actionBar without
		// a check, so they need one.
		actionBar = getActionBar();
		if (actionBar != null)
			actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
