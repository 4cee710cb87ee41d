/*
 * Collects a user name, a password entered twice and a company registration number, checks them
 * locally, then sends them to the server to create a user shop. The click listener stores the
 * trimmed values in fields, checkInputInfo validates them in order, and doRegisterData calls
 * RegisterInfoDao on a worker thread. The reply is kept in userInfo and userAddHandler is
 * signalled with what 1. handleResult then reads the "ResultFlag" entry on the main thread: 0, 1
 * and 2 each have their own message, and a longer flag is a comma-separated list of rejected
 * numbers.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veldalor.cjzx.mobileerp.Dao.RegisterInfoDao;
import com.veldalor.cjzx.mobileerp.Utils.MessageActivity;
import com.veldalor.cjzx.mobileerp.Utils.SysApplication;

import java.util.Map;

/**
 * @描述: 用户注册信息
 */
public class RegisterInfo extends Activity {

	/** 用户注册操作 **/
	private Map<String, String> userInfo;
	private EditText userNameET;
	private EditText userPwdET;
	private EditText reUserPwdET;
	private EditText companyIdET;
	private Context context;

	private String strUserName;
	private String strUserPwd;
	private String strCompanyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerinfo);
		SysApplication.getInstance().addActivity(this);
		context = this;
		MessageActivity.addActivity(this);
		userNameET = (EditText) findViewById(R.id.username_textbox);
		userPwdET = (EditText) findViewById(R.id.userpwd_textbox);
		reUserPwdET = (EditText) findViewById(R.id.reuserpwd_textbox);
		companyIdET = (EditText) findViewById(R.id.companyid_textbox);
		Button registerInfoBtn = (Button) findViewById(R.id.registerInfo_btn);
		registerInfoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				strUserName = userNameET.getText().toString().trim();
				strUserPwd = userPwdET.getText().toString().trim();
				String strReUserPwd = reUserPwdET.getText().toString().trim();
				strCompanyId = companyIdET.getText().toString().trim();

				if (checkInputInfo(strUserName, strUserPwd, strReUserPwd,
						strCompanyId)) {
					doRegisterData();
				}

			}
		});
	}

	private void doRegisterData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The message is obtained before the request and sent after it, so userInfo is
				// already set when the handler reads it. The result travels in the field, not in
				// msg.obj.
				Message msg = userAddHandler.obtainMessage();
				msg.what = 1;

				RegisterInfoDao registerInfoDao = new RegisterInfoDao();
				// 注册信息
				userInfo = registerInfoDao.addUserShop(
						"Add.UserShop", strUserName, strUserPwd, strCompanyId);
				userAddHandler.sendMessage(msg);
			}

		}).start();
	}

	private Handler userAddHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				handleResult();
				break;
			}
		}

	};

	private void handleResult() {
		if (userInfo != null && !userInfo.isEmpty()) {
			String strResultFlg = userInfo.get("ResultFlag").toString();

			// Flag 0 means the name is taken, so the name field is cleared and focused. Flag 1
			// means the registration number is invalid, and flag 2 means success, which opens
			// MainView.
			if ("0".equals(strResultFlg)) {
				MessageActivity
						.displyInfo(context, "该用户名已被注册，\n请更换用户名注册或者直接登录！");
				userNameET.setText("");
				userNameET.requestFocus();
			} else if ("1".equals(strResultFlg)) {
				MessageActivity.displyInfo(context, "该营业执照注册号无效，\n请核对后重新输入！");
				companyIdET.setText("");
				companyIdET.requestFocus();
			} else if ("2".equals(strResultFlg)) {
				MessageActivity.displyInfo(context, "注册成功！");
				startActivity(new Intent(context, MainView.class));
			} else {
				// A flag of two or more characters is split on commas with one number per line.
				// For example, "A1,B2" becomes "A1\nB2\n" below the fixed heading. Any other
				// single-character flag shows nothing.
				if (strResultFlg.length() > 1) {
					String[] array = strResultFlg.split(",");
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < array.length; i++) {
						sb.append(array[i]).append("\n");
					}
					MessageActivity.displyInfo(context, "以下执照注册号无效，\n请核对后重新输入！\n"+sb.toString());
					companyIdET.setText("");
					companyIdET.requestFocus();
				}
			}
		}

	}

	private boolean checkInputInfo(String strUserName, String strUserPwd,
			String strReUserPwd, String strCompanyId) {
		// isFlg stays false unless every check passes. The first failed check shows its message,
		// focuses its field and ends the chain.
		boolean isFlg = false;

		if (!"".equals(strUserName) && strUserName != null) {

			if (!"".equals(strUserPwd) && strUserPwd != null) {
				if (!"".equals(strReUserPwd) && strReUserPwd != null) {
					// On a mismatch both password fields are cleared, so the user must re-enter
					// both.
					if (!strUserPwd.equals(strReUserPwd)) {
						MessageActivity.displyInfo(context, "两次密码不一致！");
						userPwdET.requestFocus();
						userPwdET.setText("");
						reUserPwdET.setText("");
					} else {
						if (!"".equals(strCompanyId) && strCompanyId != null) {
							isFlg = true;
						} else {
							MessageActivity.displyInfo(context, "请输入企业营业执照注册号码！");
							companyIdET.requestFocus();
						}
					}
				} else {
					MessageActivity.displyInfo(context, "请再次输入密码！");
					reUserPwdET.requestFocus();
				}
			} else {
				MessageActivity.displyInfo(context, "请输入密码！");
				userPwdET.requestFocus();
			}
		} else {
			MessageActivity.displyInfo(context, "请输入用户名！");
			userNameET.requestFocus();
		}

		return isFlg;
	}

}
