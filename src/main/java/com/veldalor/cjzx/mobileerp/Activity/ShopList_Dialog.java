/*
 * Lets the user pick a shop from a list loaded in the background, then records the choice in
 * MySettings and shared preferences. onCreate runs init, which wires the item click, and then
 * shopList, which loads the shops on a worker thread and signals the handler. The static type set
 * by the caller decides the outcome. With 5 it opens ElectronicScaleActivity; with other values it
 * returns DepartmentID and DepartmentName as the activity result. With 2, a lone shop is also
 * chosen automatically and Back also calls the application's exit().
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Adapter.ShopAdapter;
import com.veldalor.cjzx.mobileerp.Dao.ShopDao;
import com.veldalor.cjzx.mobileerp.R;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.SharedPreferencesHelper;
import com.veldalor.cjzx.mobileerp.Utils.SysApplication;

import java.util.List;
import java.util.Map;

public class ShopList_Dialog extends BaseActivity2 {
	private Context context;
	private ListView listView;
	private ShopAdapter adapter;
	private List<Map<String, String>> shopList; 
	private Bundle bundle;
	private Intent intent;
	private ExecSql execsql;
	/**
	 * This is set from outside before launch and read by the click listener, the handler and
	 * onKeyDown.
	 */
	public static int type = 1;
	private ProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shoplist_dialog);
		context = this;
		setTitle(getResources().getString(R.string.txt_shop_change));
		execsql = ExecSql.getExecSql(context);
		init();
		shopList();
	}
	private void init() {
		listView = (ListView)findViewById(R.id.goods_type_list);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            	TextView shop = (TextView)view.findViewById(R.id.txt_title);
            	
            	// Each row's title view carries a tag of the form "id||guid"; split takes a regex,
            	// so both pipes are escaped.
            	String[] idAndGuid = shop.getTag().toString().split("\\|\\|");
            	String ID = idAndGuid[0];
            	MySettings.shopGuid = idAndGuid[1];
            	
                // These values are saved before branching, so both outcomes keep the chosen shop.
                SharedPreferencesHelper.setString(context, "shop_name", shop.getText().toString());
                SharedPreferencesHelper.setString(context, "app_key", ID);
                SharedPreferencesHelper.setString(context, "shop_guid", idAndGuid[1]);
                if(type == 5) {
					MySettings.shopName = shop.getText().toString();
					MySettings.APPKEY = ID;
					// The scale path also writes the department to the local SQLite helper before
					// switching screens.
					execsql.SetDepInfor(ID, shop.getText().toString());
					Intent intent = new Intent();
					intent.setClass(ShopList_Dialog.this, ElectronicScaleActivity.class);
		  			startActivity(intent);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					finish();
                }else {
               	 	bundle = new Bundle();
                    bundle.putString("DepartmentID", ID);
                    bundle.putString("DepartmentName", shop.getText().toString());
                    intent = new Intent();
                    intent.putExtras(bundle);
                    // RESULT_OK together with this bundle is what the calling activity reads back.
                    setResult(Activity.RESULT_OK, intent);
                    finish(); 
                }
                
            }
        });
	}
	

	private void shopList() {
		pd = ProgressDialog.show(this, getResources().getString(R.string.message_title),
				getResources().getString(R.string.message_info));
		
		new Thread(new Runnable() {
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = 1;
				// The list travels through the shopList field rather than msg.obj, and the handler
				// reads it once this message is delivered.
				shopList = ShopDao.getShopList("Get.ShopByLoginID");
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	//创建Handler
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(msg.what == 1) {
				// With type 2 and exactly one shop, that shop is chosen without showing the list;
				// the map's ID becomes the guid and DepartmentID the app key.
				if(shopList != null && shopList.size() == 1 && type == 2) {
					Map<String, String> map = shopList.get(0);
					MySettings.shopGuid = map.get("ID");
					SharedPreferencesHelper.setString(context, "shop_guid", map.get("ID"));
					SharedPreferencesHelper.setString(context, "shop_name", map.get("DepartmentName"));
					SharedPreferencesHelper.setString(context, "app_key", map.get("DepartmentID"));
					if(type == 5) {
						MySettings.shopName = map.get("DepartmentName");
						MySettings.APPKEY = map.get("DepartmentID");
						execsql.SetDepInfor(map.get("DepartmentID"), map.get("DepartmentName"));
						Intent intent = new Intent();
						intent.setClass(ShopList_Dialog.this, ElectronicScaleActivity.class);
			  			startActivity(intent);
						overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
						finish();
					}else {
						bundle = new Bundle();
						bundle.putString("DepartmentID", map.get("DepartmentID"));
						bundle.putString("DepartmentName", map.get("DepartmentName"));
						intent = new Intent();
						intent.putExtras(bundle);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}else {
					// Otherwise the whole list is shown, and the click listener above handles the
					// choice.
					adapter = new ShopAdapter(context, shopList);
					listView.setAdapter(adapter);
				}
				
			}
			// The dialog is dismissed on every message.
			pd.dismiss();
		}
		
	};
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	     // For type 2, Back also calls exit(), and the event still goes on to default handling.
	     if (keyCode == KeyEvent.KEYCODE_BACK && type == 2) 
	        SysApplication.getInstance().exit();
	        
	        return super.onKeyDown(keyCode, event);  
	}
}
