package com.veldalor.cjzx.mobileerp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dh.mm.android.avplatformsdk.params.AVP_IN_Defender;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Defender;
import com.mm.android.hsy.webservice.entity.DeviceInfo;
import com.mm.android.hsy.webservice.entity.LoginResult;
import com.veldalor.cjzx.mobileerp.Adapter.VideoDevicesListAdapter;
import com.veldalor.cjzx.mobileerp.Adapter.VideoDevicesManagerAdapter;
import com.veldalor.cjzx.mobileerp.Dao.VideoSerialNumDao;
import com.veldalor.cjzx.mobileerp.Sqlite.ConstantData;
import com.veldalor.cjzx.mobileerp.Utils.MessageActivity;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.VideoUtil;
import com.veldalor.cjzx.mobileerp.Utils.VideoWebServiceErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频监控：以本店视频账号（Get.VidShop）登录视频服务，列出摄像头及其布防状态；
 * 管理时勾选摄像头删除、布防或撤防。
 */
public class VideoDevicesList extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private Button btnManage;
	private View manageBar;
	private VideoUtil videoUtil = new VideoUtil();
	private List<Map<String, DeviceInfo>> devices = new ArrayList<Map<String, DeviceInfo>>();
	private VideoDevicesManagerAdapter manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_devices_list);
		super.setTitle();
		btnBack.setVisibility(View.VISIBLE);
		titleView.setText("视频监控");
		listView = (ListView) findViewById(R.id.list_view);
		btnManage = (Button) findViewById(R.id.btn_manage);
		manageBar = findViewById(R.id.manage_bar);
		for (int id : new int[] { R.id.btn_add_device, R.id.btn_manage, R.id.btn_delete, R.id.btn_arm, R.id.btn_disarm })
			findViewById(id).setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (manager != null) {
					manager.mChecked.set(position, !manager.mChecked.get(position));
					manager.notifyDataSetChanged();
				}
			}
		});
		new Thread(new Runnable() {
			public void run() {
				if (login())
					refresh();
			}
		}).start();
	}

	/** 取本店视频账号并登录；没有账号或登录失败时提示 */
	private boolean login() {
		Map<String, String> shop = videoUtil.isShopAccountExists();
		if (shop == null) {
			MessageActivity.displyInfo(this, "本店未开通视频监控！");
			return false;
		}
		MySettings.shopGuid = shop.get(ConstantData.VIDEO_SHOP_GUID);
		MySettings.shopPhoneNo = shop.get(ConstantData.VIDEO_SHOP_PHONE);
		MySettings.VIDEO_WEBSERVICE_URL = shop.get(ConstantData.VIDEO_SERVER);
		videoUtil = new VideoUtil();
		LoginResult result = videoUtil.login(shop.get(ConstantData.VIDEO_SHOP_ID),
				shop.get(ConstantData.VIDEO_SHOP_PSW), MySettings.shopPhoneNo);
		if (result.errorCode != VideoWebServiceErrorCode.OK) {
			videoUtil.errorCode(this, result.errorCode);
			return false;
		}
		MySettings.session_id = result.session;
		return true;
	}

	private static AVP_IN_Defender defender(DeviceInfo device) {
		AVP_IN_Defender in = new AVP_IN_Defender();
		in.serverAddr = device.DMSIp;
		in.serverPort = device.DMSPort;
		in.deviceID = device.deviceCode;
		in.channel = -1; // 全部通道
		in.defenderType = 1; // 移动侦测与红外
		return in;
	}

	/** 重新取摄像头列表和布防状态，回到列表 */
	private void refresh() {
		final List<Map<String, DeviceInfo>> list = videoUtil.getDeviceList(MySettings.session_id);
		for (Map<String, DeviceInfo> row : list) {
			AVP_OUT_Defender out = new AVP_OUT_Defender();
			DeviceInfo device = row.get("deviceInfo");
			device.isDefinded = videoUtil.getDefenderState(defender(device), out) && out.stateList.contains(true);
		}
		runOnUiThread(new Runnable() {
			public void run() {
				devices = list;
				showManager(false);
			}
		});
	}

	private void showManager(boolean managing) {
		manager = managing ? new VideoDevicesManagerAdapter(this, devices) : null;
		listView.setAdapter(managing ? manager : new VideoDevicesListAdapter(this, devices));
		manageBar.setVisibility(managing ? View.VISIBLE : View.GONE);
		btnManage.setText(managing ? "完成" : "管理");
	}

	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.btn_add_device) {
			startActivity(new Intent(this, VideoAddDeviceActivity.class));
			return;
		}
		if (v.getId() == R.id.btn_manage) {
			showManager(manager == null);
			return;
		}
		final List<DeviceInfo> picked = new ArrayList<DeviceInfo>();
		for (int i = 0; manager != null && i < devices.size(); i++)
			if (manager.mChecked.get(i))
				picked.add(devices.get(i).get("deviceInfo"));
		if (picked.isEmpty()) {
			MessageActivity.displyInfo(this, "请先勾选摄像头！");
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				boolean ok = true;
				for (DeviceInfo device : picked) {
					AVP_OUT_Defender out = new AVP_OUT_Defender();
					if (v.getId() == R.id.btn_delete) {
						if (videoUtil.delDevice(VideoDevicesList.this, MySettings.session_id, device.deviceCode))
							new VideoSerialNumDao().deleteShopCamera("Delete.ShopCamera", MySettings.shopGuid, device.deviceCode);
					} else if (v.getId() == R.id.btn_arm) {
						ok &= videoUtil.openDefender(defender(device), out);
					} else {
						ok &= videoUtil.closeDefender(defender(device), out);
					}
				}
				if (v.getId() != R.id.btn_delete)
					MessageActivity.displyInfo(VideoDevicesList.this,
							(v.getId() == R.id.btn_arm ? "布防" : "撤防") + (ok ? "成功！" : "失败！"));
				refresh();
			}
		}).start();
	}
}
