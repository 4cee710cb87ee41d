/*
 * Registers a camera by the code the user types: a tap records it against the current shop, then
 * adds it to the video service under the current session, and on success returns to the device
 * list. A failed service add deletes the record again, so the two stores stay in step.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mm.android.hsy.webservice.entity.ChannelInfo;
import com.mm.android.hsy.webservice.entity.LoginResult;
import com.veldalor.cjzx.mobileerp.Dao.VideoSerialNumDao;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.VideoUtil;

/**
 * 添加视频设备
 */
public class VideoAddDeviceActivity extends BaseActivity {
	EditText edtDeviceCode;// 设备号
	Button btnAdd;// 添加
	VideoUtil videoUtil;
	VideoSerialNumDao videoDao;
	ChannelInfo channelInfo;
	Context context;
	LoginResult result;
	String txtDeviceCode;
	int errorCode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_add_device);
		super.setTitle();
		btnBack.setVisibility(View.VISIBLE);
		titleView.setText("  添  加");
		initData();
		initEvent();

	}

	private void initData() {
		context = this;
		btnAdd = (Button) findViewById(R.id.btn_add);
		edtDeviceCode = (EditText) findViewById(R.id.edt_device_code);
		videoUtil = new VideoUtil();
		videoDao = new VideoSerialNumDao();
		channelInfo = new ChannelInfo();
	}

	private void initEvent() {

		btnAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Read on the UI thread before the worker starts, since the worker uses this field
				// rather than the view.
				txtDeviceCode = edtDeviceCode.getText().toString();
				// 登记与绑定都是网络请求，在后台线程做，结果回到界面线程
				new Thread(new Runnable() {
					public void run() {
						errorCode = videoDao.insertShopCamera("Insert.ShopCamera",
								MySettings.shopGuid, "0", txtDeviceCode, "0");
						// Only a result of 1 goes on to the service add; any other value ends the
						// thread without a message to the user.
						if (errorCode == 1) {
							if (videoUtil.addDevice(context, MySettings.session_id,
									txtDeviceCode)) {
								runOnUiThread(new Runnable() {
									public void run() {
										Intent intent = new Intent(context,
												VideoDevicesList.class);
										// Clears any screens above an existing device list in the
										// back stack before it is shown.
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										finish();
									}
								});
							} else {
								// 添加失败时撤销已登记的设备
								videoDao.deleteShopCamera("Delete.ShopCamera",
										MySettings.shopGuid, txtDeviceCode);
							}
						}
					}
				}).start();
			}

		});

	}
}
