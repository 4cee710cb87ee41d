/*
 * Screen with one button that opens MipcaActivityCapture for a result and, when that activity
 * returns RESULT_OK, reads the scanned value from the "code" extra into the code field.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.veldalor.cjzx.mobileerp.R;

public class BarCodeSelectActivity extends BaseActivity {

	private Context context;
	private Button btn_barcode_Scanning;
	private String code;
	private String goodsId = null;
	private Intent intent;
	private Bundle bundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barcodeselect);
		context = this;
		btn_barcode_Scanning = (Button) findViewById(R.id.btn_barcode_Scanning);
		
		btn_barcode_Scanning.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent();
				intent.setClass(context, MipcaActivityCapture.class);
				// Request code 0; onActivityResult does not check it, as this screen starts only
				// this one activity for a result.
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan returns another result code and leaves code unchanged.
		if (resultCode == RESULT_OK) {
			code = data.getExtras().getString("code");
			if (code != null) {
				
			}
		}
	}
}
