/*
 * Opens a screen with the video device list layout and binds no data, leaving its adapter field
 * null.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.os.Bundle;

import com.veldalor.cjzx.mobileerp.Adapter.VideoDevicesListAdapter;

public class TestActivity extends BaseActivity {
	VideoDevicesListAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_devices_list);
	}

}
