/*
 * Registers the device against a serial number. Btn_Click validates the phone and serial fields,
 * opens a progress dialog and starts LoadList, which calls RegisterDao on a worker thread and
 * posts the returned map to myhandler. On a non-empty reply the handler stores the app key, secret
 * key, request URI and shop name, then closes the screen; otherwise it shows a retry toast. The
 * Back key is consumed, so the screen closes only through the skip button or after a successful
 * registration.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalor.cjzx.mobileerp.Dao.RegisterDao;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.Reg;
import com.veldalor.cjzx.mobileerp.Utils.SharedPreferencesHelper;

import java.util.Map;

/**
 * @描述: 注册
 */
public class Register extends BaseActivity {
	private RegisterDao mydao;
	private Map<String, String> mymap;
	/**
	 * These are filled from the server reply inside the handler and hold the values only until
	 * they are stored.
	 */
	private String appkey, secretkey, uri, shopName;
	private TextView snview, phoneview;
	private Context context;
	private String phonenum, snnum;
	private ExecSql execsql;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		context = this;
		execsql = ExecSql.getExecSql(context);
		mydao = new RegisterDao();
		phoneview = (TextView) findViewById(R.id.phone_number);
		snview = (TextView) findViewById(R.id.sn_number);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * @描述：按钮函数
	 */
	public void Btn_Click(View v) {
		switch (v.getId()) {
		case R.id.jump_btn:
			finish();
			break;
		case R.id.reg_btn:
			// Each check returns right after its toast, so only one message shows and invalid
			// input never starts a request.
			if (phoneview.getText().toString().equals("")) {
				Toast.makeText(context, "手机号不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			// Reg.isMobile judges the raw field text, and trimming happens only after every check
			// has passed.
			if (!Reg.isMobile(phoneview.getText().toString())) {
				Toast.makeText(context, "手机号码不正确", Toast.LENGTH_LONG).show();
				return;
			}
			if (snview.getText().toString().equals("")) {
				Toast.makeText(context, "序列号不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			if (phoneview.getText().toString().equals("")
					|| snview.getText().toString().equals("")) {
				Toast.makeText(context, "请输入手机号和序列号", Toast.LENGTH_LONG).show();
				return;
			}
			// These are stored in fields so the worker thread in LoadList can read them, which
			// means they must be set before LoadList starts.
			phonenum = phoneview.getText().toString().trim();
			snnum = snview.getText().toString().trim();
			pd = ProgressDialog.show(context, getResources().getString(
					R.string.message_title),
					getResources().getString(R.string.message_info));
			LoadList();
			break;
		default:
			break;
		}
	}

	/**
	 * @描述：加载验证信息
	 */
	private void LoadList() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 0;
				// The serial goes first and the phone second, matching GetSN's parameter order.
				msg.obj = mydao.GetSN(snnum, phonenum);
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
			// The Dao gives an empty map for an unknown serial or no reply.
			if (msg.obj != null && !((Map<?, ?>) msg.obj).isEmpty())

				switch (msg.what) {
				case 0:
					mymap = (Map<String, String>) msg.obj;
					if (mymap.size() > 0) {
						appkey = mymap.get("appkey");
						secretkey = mymap.get("secretkey");
						uri = mymap.get("uri");
						shopName = mymap.get("shopname");
						// Stores the registration in the local config first, then reloads it and
						// mirrors the same values into MySettings so current requests use the new
						// key and URI without a restart; the key also goes to prefs "app_key",
						// from which every request reloads it.
						execsql.SetConfig(appkey, shopName, secretkey,
								phonenum, uri, "true", "1");
						execsql.getShopConfig();
						MySettings.APPKEY = appkey;
						SharedPreferencesHelper.setString(context, "app_key", appkey);
						MySettings.SECRETKEY = secretkey;
						MySettings.REQUESTURI = uri;
						MySettings.shopName = shopName;
						Toast.makeText(context, "注册成功", Toast.LENGTH_LONG).show();
						// Finishing returns to the caller. On an empty reply the screen stays open
						// so the user can try again.
						finish();
					}
					break;
				default:
					break;
				}
			else
				Toast.makeText(context, "请求失败请重试！", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes Back, so it neither finishes the activity nor reaches the
			// base class.
			return (true);

		}
		return super.onKeyDown(keyCode, event);
	}
}
