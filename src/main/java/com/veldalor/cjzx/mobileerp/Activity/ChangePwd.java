/*
 * Form with username and password boxes whose Btn_Click saves both through ExecSql.SetReplaceUser
 * with "1" as first argument, shows a toast and closes the screen.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.veldalor.cjzx.mobileerp.R;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;

public class ChangePwd extends BaseActivity{
	private Context context;
	private EditText unamebox,pwdbox;
	private ExecSql execsql;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepwd);
		context=this;
		execsql=ExecSql.getExecSql(context);
		unamebox = (EditText) findViewById(R.id.username_textbox);
		pwdbox = (EditText) findViewById(R.id.userpwd_textbox);
	}
	
	/**
	 * Public with one View parameter, the form Android needs for a click handler named in a
	 * layout.
	 */
	public void Btn_Click(View v){
		// The emptiness check uses untrimmed text, so a box holding only spaces passes and is
		// saved as an empty string after trim.
		if(!unamebox.getText().toString().equals("")&&!pwdbox.getText().toString().equals("")){
			execsql.SetReplaceUser("1", unamebox.getText().toString().trim(),pwdbox.getText().toString().trim());
			Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
			finish();
		}else{
			Toast.makeText(context, "请填写新用户名和密码", Toast.LENGTH_LONG).show();
		}
	}
}
