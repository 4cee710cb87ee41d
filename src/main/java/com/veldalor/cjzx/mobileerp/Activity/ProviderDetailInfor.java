/*
 * Shows one supplier's details. onCreate reads the supplier id from the starting intent's "id"
 * extra, binds eight text views and opens a progress dialog, then LoadInfo fetches the record on a
 * worker thread. The result reaches myhandler on the main thread as a message with what 0. The
 * handler closes the dialog, then either fills each view and the title from the map or shows a
 * failure toast when no usable map came back. The dialog must exist before LoadInfo runs, because
 * the handler dismisses it without a null check.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalor.cjzx.mobileerp.Dao.ProviderDao;

import java.util.Map;

/**
 * @描述: 供应商详细信息
 */
@SuppressLint("HandlerLeak")
public class ProviderDetailInfor extends BaseActivity {
	private ProviderDao mydao;
	private TextView gysmclayout, gysdzlayout, gyslxrlayout, gyssjlayout,
			gysdhlayout, gysczlayout, gysyxlayout, gysbzlayout;
	private String supplierid;
	private Context context;
	private ProgressDialog pd;
	private Map<String, String> mymap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supplierinfo);
		super.setTitle();
		btnBack.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		// This is null when the starting intent carries no "id" extra, and it is passed to the Dao
		// unchanged.
		supplierid = intent.getStringExtra("id");
		context = this;
		mydao = new ProviderDao();
		gysmclayout = (TextView) findViewById(R.id.txt_gysmc);
		gysdzlayout = (TextView) findViewById(R.id.txt_gysdz);
		gyslxrlayout = (TextView) findViewById(R.id.txt_gyslxr);
		gyssjlayout = (TextView) findViewById(R.id.txt_gyssj);
		gysdhlayout = (TextView) findViewById(R.id.txt_gysdh);
		gysczlayout = (TextView) findViewById(R.id.txt_gyscz);
		gysyxlayout = (TextView) findViewById(R.id.txt_gysyx);
		gysbzlayout = (TextView) findViewById(R.id.txt_gysbz);
		pd = ProgressDialog.show(context, getResources().getString(
				R.string.message_title),
				getResources().getString(R.string.message_info));
		LoadInfo();
	}

	/**
	 * @描述：加载该供应商信息
	 */
	private void LoadInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// LoadInfo sends only this message type, so case 0 in the handler is the only
				// branch that fills the views.
				Message msg = new Message();
				msg.what = 0;
				msg.obj = mydao.GetSupplierInfo("Get.ProviderDetail", supplierid);

				myhandler.sendMessage(msg);

			}
		}).start();
	}

	/**
	 * @描述：后台处理
	 */
	private Handler myhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			// The Dao gives an empty map when the supplier is unknown.
			if (msg.obj != null && !((Map<?, ?>) msg.obj).isEmpty())

				switch (msg.what) {
				case 0:
					// A field shows the placeholder only when the server value is the literal text
					// "null". A key missing from the map is not replaced by the placeholder.
					mymap = (Map<String, String>) msg.obj;
					gysmclayout.setText("null".equals(mymap.get("ProviderName")) ? "暂无"
							: mymap.get("ProviderName"));
					gysdzlayout.setText("null".equals(mymap.get("Address")) ? "暂无"
							: mymap.get("Address"));
					gyslxrlayout.setText("null".equals(mymap.get("Linkman")) ? "暂无"
							: mymap.get("Linkman"));
					gyssjlayout.setText("null".equals(mymap.get("Mobile")) ? "暂无"
							: mymap.get("Mobile"));
					gysdhlayout.setText("null".equals(mymap.get("Tel")) ? "暂无" : mymap
							.get("Tel"));
					gysczlayout.setText("null".equals(mymap.get("Fax")) ? "暂无" : mymap
							.get("Fax"));
					gysyxlayout.setText("null".equals(mymap.get("Email")) ? "暂无"
							: mymap.get("Email"));
					gysbzlayout.setText("null".equals(mymap.get("Remark")) ? "暂无"
							: mymap.get("Remark"));
					// The activity title repeats the supplier name and uses the same placeholder
					// rule.
					titleView.setText("null".equals(mymap.get("ProviderName")) ? "暂无"
							: mymap.get("ProviderName"));
					break;
				default:
					break;
				}
			else {
				// This is true for every message from LoadInfo, so the toast stays tied to this
				// one request type.
				if (msg.what == 0)
					Toast.makeText(context,
							getResources().getString(R.string.common_request_fail),
							Toast.LENGTH_SHORT).show();
			}
		}
	};
}
