/*
 * Main menu: a list of TITLES where each tap opens the screen at the same index in SCREENS. Search
 * goes through the system search dialog, and the scale entry first picks a shop.
 */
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
	/**
	 * TITLES and SCREENS are paired by index and must keep the same length and order.
	 */
	static final String[] TITLES = {
			"电子秤",
			"销售统计",
			"商品销售",
			"商品预警",
			"入库管理",
			"商品搜索",
			"条码扫描",
			"购物车",
			"盘点管理",
			"员工管理",
			"供应商",
			"修改本机密码",
			"视频监控",
	};
	static final Class<?>[] SCREENS = {
			ShopList_Dialog.class,
			SellOrder.class,
			SellManage.class,
			GoodsWarningActivity.class,
			StorageActivity.class,
			SearchableActivity.class, // 由系统搜索框打开
			CodeScanActivity.class,
			ShoppingCar.class,
			CheckStockActivity.class,
			EmpList.class,
			ProviderList.class,
			ChangePwd.class,
			VideoDevicesList.class,
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainview);
		// Turns off the up arrow that BaseActivity2 enables, since this is the top screen.
		actionBar.setDisplayHomeAsUpEnabled(false);
		// Shows the current shop's name in the title once one is set.
		actionBar.setTitle(MySettings.shopName == null ? "移动ERP" : "移动ERP(" + MySettings.shopName + ")");
		ListView list = (ListView) findViewById(R.id.menu_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, TITLES));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Calls onSearchRequested instead of starting the activity, so the system search
				// box delivers the query.
				if (SCREENS[position] == SearchableActivity.class)
					onSearchRequested();
				else {
					if (SCREENS[position] == ShopList_Dialog.class)
						ShopList_Dialog.type = 5; // 先选门店，再进电子秤
					startActivity(new Intent(MainView.this, SCREENS[position]));
				}
			}
		});
	}
}
