package com.veldalor.cjzx.mobileerp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veldalor.cjzx.mobileerp.Utils.MySettings;

/** 主菜单：每项打开一个界面 */
public class MainView extends BaseActivity2 {
	static final String[] TITLES = {
			"电子秤",
			"视频监控",
	};
	static final Class<?>[] SCREENS = {
			ElectronicScaleActivity.class,
			VideoDevicesList.class,
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainview);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setTitle(MySettings.shopName == null ? "移动ERP" : "移动ERP(" + MySettings.shopName + ")");
		ListView list = (ListView) findViewById(R.id.menu_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, TITLES));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(MainView.this, SCREENS[position]));
			}
		});
	}
}
