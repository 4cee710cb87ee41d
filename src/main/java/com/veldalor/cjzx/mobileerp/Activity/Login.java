/*
 * Signs the user in against a chosen server. onCreate restores the last server address from
 * preferences and the saved name and password from the local database. login checks the fields,
 * saves the address, and queries LoginDao on a worker thread with the password's MD5. The handler
 * then stores the remember choice, database URL and user id in preferences and MySettings. It
 * opens the shop picker when the account has a ProvidID, otherwise the main menu.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.veldalor.cjzx.mobileerp.Dao.LoginDao;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;
import com.veldalor.cjzx.mobileerp.Utils.MD5;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.SharedPreferencesHelper;
import com.veldalor.cjzx.mobileerp.Utils.Tool;

import java.util.Map;

/** 登录：服务器地址、用户名、密码 */
public class Login extends Activity {
	private EditText serverET, userET, pwdET;
	private CheckBox rememberCB;
	private ExecSql execsql;
	/**
	 * Written by the login thread and read in handleMessage; null is shown as a failed connection.
	 */
	private Map<String, String> userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		execsql = ExecSql.getExecSql(this);
		serverET = (EditText) findViewById(R.id.edt_server);
		userET = (EditText) findViewById(R.id.edt_user);
		pwdET = (EditText) findViewById(R.id.edt_pwd);
		rememberCB = (CheckBox) findViewById(R.id.cb_remember);
		serverET.setText(getSharedPreferences("ApiURL", Context.MODE_PRIVATE).getString("serviceURL", ""));
		Map<String, String> user = execsql.getUserInfo();
		if (user != null) {
			userET.setText(user.get("username"));
			pwdET.setText(user.get("userpwd"));
		}
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				login();
			}
		});
		View.OnClickListener open = new View.OnClickListener() {
			public void onClick(View v) {
				// The register screens read the service URL from MySettings, so it is set from the
				// field even without logging in.
				MySettings.setServiceURL(serverET.getText().toString().trim());
				startActivity(new Intent(Login.this, v.getId() == R.id.btn_register ? Register.class : RegisterInfo.class));
			}
		};
		findViewById(R.id.btn_register).setOnClickListener(open);
		findViewById(R.id.btn_register_info).setOnClickListener(open);
	}

	private void login() {
		final String server = serverET.getText().toString().trim();
		final String user = userET.getText().toString().trim();
		final String pwd = pwdET.getText().toString();
		// The password is not trimmed, so leading or trailing spaces stay part of it.
		if (server.equals("") || user.equals("") || pwd.equals("")) {
			Tool.showMsg(this, "服务器地址、用户名和密码不能为空！");
			return;
		}
		// Saved before the reply arrives, so even a failed login keeps the address for next time.
		getSharedPreferences("ApiURL", Context.MODE_PRIVATE).edit().putString("serviceURL", server).commit();
		MySettings.setServiceURL(server);
		new Thread(new Runnable() {
			public void run() {
				// Only the MD5 digest of the password is sent.
				userInfo = new LoginDao().getOneUser("Get.OneUser", user, MD5.toMd5(pwd));
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Success needs ResultFlag exactly "1"; a null map means no reply, anything else is
			// bad credentials.
			if (userInfo == null || !"1".equals(userInfo.get("ResultFlag"))) {
				Tool.showMsg(Login.this, userInfo == null ? "无法连接服务器！" : "用户名或密码错误！");
				return;
			}
			String user = userET.getText().toString().trim();
			boolean remember = rememberCB.isChecked();
			// When remember is off, an empty password is stored, so the field comes back blank.
			execsql.SetReplaceUser(remember ? "1" : "0", user, remember ? pwdET.getText().toString() : "");
			SharedPreferencesHelper.setString(Login.this, "app_db_url", userInfo.get("DBUrl"));
			SharedPreferencesHelper.setString(Login.this, "user_id", user);
			MySettings.user_id = user;
			MySettings.APP_DBURL = userInfo.get("DBUrl");
			String providID = userInfo.get("ProvidID");
			// "null" as text counts as no ProvidID, so such an account goes to MainView.
			if (providID != null && !providID.equals("") && !providID.equals("null")) {
				// Set before startActivity because ShopList_Dialog reads this static.
				ShopList_Dialog.type = 5;
				startActivity(new Intent(Login.this, ShopList_Dialog.class));
			} else {
				startActivity(new Intent(Login.this, MainView.class));
			}
			// Finishing keeps Back from returning to the login screen.
			finish();
		}
	};
}
