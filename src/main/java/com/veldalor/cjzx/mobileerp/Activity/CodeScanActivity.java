/*
 * Shows two image buttons, and each opens MipcaActivityCapture after setting its static
 * ACTIVITY_TYPE: 3 for the sell-amount button, 0 for the goods-stock button. One capture screen
 * therefore serves both entries.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.veldalor.cjzx.mobileerp.R;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;

public class CodeScanActivity extends BaseActivity2 {
	private ImageButton btnSellAmountScan;
	private ImageButton btnGoodsStockScan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.code_scan);
		// Adds the shop name to the title in parentheses when MySettings.shopName is set;
		// otherwise only the plain title is shown.
		actionBar.setTitle(MySettings.shopName==null?"条码扫描":"条码扫描("+MySettings.shopName+")");
		initInfor();
		initEvent();
	}

	private void initInfor() {
		btnSellAmountScan = (ImageButton) findViewById(R.id.sell_amount_scan);
		btnGoodsStockScan = (ImageButton) findViewById(R.id.goods_stock_scan);
	}

	private void initEvent() {
		btnSellAmountScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MipcaActivityCapture.ACTIVITY_TYPE = 3;
				Intent intent = new Intent(CodeScanActivity.this, MipcaActivityCapture.class);
				startActivity(intent);
			}
		});
		btnGoodsStockScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MipcaActivityCapture.ACTIVITY_TYPE = 0;
				Intent intent = new Intent(CodeScanActivity.this, MipcaActivityCapture.class);
				startActivity(intent);
			}
		});
	}
}
