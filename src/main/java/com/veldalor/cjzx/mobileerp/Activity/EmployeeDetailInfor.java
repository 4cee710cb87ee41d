/*
 * Shows one employee's details, fetched with the "id" extra on a worker thread while a progress
 * dialog is open. The handler closes the dialog, fills each field and the title, and shows "暂无"
 * for any value that is missing or the text "null". Tapping the mobile number, when one is shown,
 * opens an options menu that can call, text or copy the number, or start a new contact. The
 * hardware menu key is consumed, so in this screen the menu opens only through that tap.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Contacts;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalor.cjzx.mobileerp.R;
import com.veldalor.cjzx.mobileerp.Dao.EmployeeDao;

import java.util.Map;

/**
 * 员工信息
 * 
 */
@SuppressLint({ "HandlerLeak", "NewApi" })
public class EmployeeDetailInfor extends BaseActivity {

	private EmployeeDao mydao;
	private Map<String, String> mymap;
	private String mepID;
	private Context context;
	private TextView empName, empSex, empGraduation, empBirthday, empMobile,
			empEmail, empTakeOfficeDate;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.employeeinfor);
		
		super.setTitle();
		btnBack.setVisibility(View.VISIBLE);
		
		// If no "id" extra is given, mepID stays null and the request is sent with null.
		if (this.getIntent()!=null) {
			mepID=this.getIntent().getStringExtra("id");
		}
		
		context = this;
		mydao = new EmployeeDao();
		empName = (TextView) this.findViewById(R.id.txt_emp_name);
		empSex = (TextView) this.findViewById(R.id.txt_emp_sex);
		empGraduation = (TextView) this.findViewById(R.id.txt_emp_graduation);
		empBirthday = (TextView) this.findViewById(R.id.txt_emp_birthday);
		empMobile = (TextView) this.findViewById(R.id.txt_emp_mobile);
		empEmail = (TextView) this.findViewById(R.id.txt_emp_email);
		empTakeOfficeDate = (TextView) this
				.findViewById(R.id.txt_emp_take_office_date);
		// The dialog is shown before the load starts, and the handler dismisses it on both success
		// and failure.
		pd = ProgressDialog.show(context, this.getResources().getString(
				R.string.message_title), this.getResources().getString(
				R.string.message_info));
		initEvent();
		LoadInfo();
	}
	
	private void initEvent() {
		empMobile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				TextView tv=(TextView) view;
				// "暂无" means there is no number, so tapping it does nothing.
				if (tv.getText()!=null&&!tv.getText().toString().equals("暂无")) {
					EmployeeDetailInfor.this.openOptionsMenu();
				}
			}
		});
	}

	private void LoadInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = mydao.GetEmployeeInfo(
						"Get.EmployeeDetailInfor", mepID);
				myhandler.sendMessage(msg);
			}
		}).start();
	}
	
	private Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			// A null result from the DAO shows a retry toast, and every field keeps its layout
			// text.
			if (msg.obj != null) {
				switch (msg.what) {
				case 0:
					mymap = (Map<String, String>) msg.obj;
					String name = mymap.get("Name");
					String sex = mymap.get("Sex");
					String graduation = mymap.get("Graduation");
					String birthday = mymap.get("Birthday");
					String mobile = mymap.get("Mobile");
					String email = mymap.get("Email");
					String takeOfficeDate = mymap.get("TakeOfficeDate");
					empName.setText(name == null || name.equals("null") ? "暂无"
							: name);
					
					sex=(sex==null||sex.equals("null") ? "暂无"
							: sex);
					empSex.setText(sex);
					empGraduation.setText(graduation == null
							|| graduation.equals("null") ? "暂无" : graduation);
					empBirthday.setText(birthday == null
							|| birthday.equals("null") ? "暂无" : birthday);
					empMobile.setText(mobile == null || mobile.equals("null") ? "暂无"
							: mobile);
					//设置下划线
					if (mobile!=null&&!mobile.equals("null")) {
						empMobile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					}
					
					empEmail.setText(email == null || email.equals("null") ? "暂无"
							: email);
					empTakeOfficeDate.setText(takeOfficeDate == null
							|| takeOfficeDate.equals("null") ? "暂无"
							: takeOfficeDate);
					// The title bar repeats the name, with the same "暂无" fallback.
					titleView.setText(name==null||name.equals("null")?"暂无":name);
					break;

				default:
					break;
				}

			} else {
				Toast.makeText(context, "请求失败请重试！", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	 @Override   
	    public boolean onCreateOptionsMenu(Menu menu) {  
	        super.onCreateOptionsMenu(menu);
	        System.out.println("-----onCreateOptionsMenu-------");
	        // The item IDs 0 to 3 are the cases that onMenuItemSelected switches on.
	        menu.add(Menu.NONE, 0, 0, "拨打电话");
	        menu.add(Menu.NONE, 1, 1, "发送短信");
	        menu.add(Menu.NONE, 2, 2, "复制");
	        menu.add(Menu.NONE, 3, 3, "新建联系人");
	        return true;  
	    }

	   @Override
	 public boolean onMenuOpened(int featureId, Menu menu) {
		   System.out.println("-----onMenuOpened-------");
			return super.onMenuOpened(featureId, menu);
	 }
	   
	    @Override   
	    public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    	// The number is read back from the displayed text, which is the mobile value after a
	    	// successful load.
	    	String number=empMobile.getText().toString().trim();;
	    	Intent intent;
		      switch (item.getItemId()) {
		    	case 0:
		 	         // ACTION_CALL dials at once rather than opening the dialer, so the app needs
		 	         // the CALL_PHONE permission.
		 	         intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
		 		     startActivity(intent);
		           break;
		         case 1:
		        	 Uri uri = Uri.parse("smsto:"+number);   
		 	         Intent it = new Intent(Intent.ACTION_SENDTO, uri);   
		 	         startActivity(it);
		        	 break;
		         case 2:
		        	 ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);   
		 		     cmb.setText(number);  
		 		     break;
		         case 3:
		        	 // This uses the legacy Contacts.People provider and passes the shown name and
		        	 // the number as "name" and "phone" extras.
		        	 Uri insertUri = Contacts.People.CONTENT_URI;   
		        	 Intent it1 = new Intent(Intent.ACTION_INSERT, insertUri);   
		        	 it1.putExtra("name", empName.getText());   
		        	 it1.putExtra("phone", number);   
		        	 startActivity(it1);   
		        	 break;
		       }   
		      return super.onMenuItemSelected(featureId, item);  
	    }
	    
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Returning true consumes the menu key, so the options menu cannot be opened from it
	    	// here.
	    	if (keyCode==KeyEvent.KEYCODE_MENU) {
				return true;
			}
	    	return super.onKeyDown(keyCode, event);
	    }
}
