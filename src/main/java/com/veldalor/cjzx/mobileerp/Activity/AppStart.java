/*
 * Splash screen that records screen sizes, fetches the newest version code in the background, then
 * routes the user. A newer version opens UpdateManager, a first launch opens Viewpager, and a
 * missing service URL or stored user opens Login; otherwise the stored credentials are checked
 * again in the background. A passed check opens MainView or, when ProvidID is set, looks up the
 * saved shop. Worker threads store results in fields and post codes 0, 1 and GET_DEP_INFOR to
 * myhandler, which runs each step on the main thread.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import com.veldalor.cjzx.mobileerp.Dao.GetVersions;
import com.veldalor.cjzx.mobileerp.Dao.LoginDao;
import com.veldalor.cjzx.mobileerp.R;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;
import com.veldalor.cjzx.mobileerp.Utils.GetVersion;
import com.veldalor.cjzx.mobileerp.Utils.MD5;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.SharedPreferencesHelper;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Map;

public class AppStart extends Activity {

	private static Map<String, String> mData = null;
	/**
	 * Static and measured only while still 0, so the first onCreate in a process fixes them.
	 */
	public static int WindowHeight = 0;
	public static int WindowWidth = 0;
	public static int WindowStatusBarHeight = 0;
	private final int SPLASH_DISPLAY_LENGHT = 3000;
	private Context context;
	/**
	 * oldversion is replaced by the installed version code in onCreate; newversion stays 0 unless
	 * the server reply has versioncode, so no update is offered then.
	 */
	private int newversion = 0, oldversion = 100;
	private GetVersions getversion;
	private String downloadString = "";
	private UpdateManager mUpdateManager;
	private ExecSql execsql;
	private LoginDao loginDao;
	private SharedPreferences sharedPre = null;// 全局变量
	private String userName = null;
	private String password = null;
	private Map<String, String> loginResult;
    private  Map<String , String> depMap = null;
	private final int GET_DEP_INFOR = 3;//得到门店信息
	private Map<String,String>  shopInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstart);
		context = this;

		// 获取屏幕信息
		if (WindowHeight == 0)
			WindowHeight = getWindowManager().getDefaultDisplay().getHeight();
		if (WindowWidth == 0)
			WindowWidth = getWindowManager().getDefaultDisplay().getWidth();

		if (WindowStatusBarHeight == 0)
			WindowStatusBarHeight = getStatusBarHeight();

		loginDao = new LoginDao();
		oldversion = GetVersion.getVerCode(this);
		// 开个线程自动获取最新版本号
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(2000);
					getversion = new GetVersions();
					Message msg = new Message();
					msg.what = 0;
					msg.obj = getversion.GetVersion();
					myhandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		MySettings.screen_width = dm.widthPixels;
		MySettings.screen_heigth = dm.heightPixels;

	}

	private void StartActivity() {
		// Example: installed 12 and server 13 gives 13 > 12 and the update prompt; 12 against 12
		// goes on to login.
		if (newversion > oldversion) { // 当前版本低于最新版本，提示更新页面
			mUpdateManager = new UpdateManager(context, downloadString);
			mUpdateManager.checkUpdateInfo("0");
		} else {
			// 若版本相同或高于最新版本，直接进入登陆页
			execsql = ExecSql.getExecSql(context);
			// No log rows marks a first launch; writing one here sends later launches down the
			// login path instead of Viewpager.
			if (execsql.GetLogCount() <= 0) {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy年MM月dd日    HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());
				execsql.SetLog("初始启动", formatter.format(curDate));
				startActivity(new Intent(this, Viewpager.class));
				finish();
			} else {

				// 判断一下WebService地址是否可用
				sharedPre = getSharedPreferences("ApiURL",
						Context.MODE_PRIVATE);
				// 拿到Service地址来做比较,等于空的话跳到登录界面
				String serviceUrl = sharedPre.getString("serviceURL", "");
				Map<String, String> userInfo = execsql.getUserInfo();
				if (serviceUrl == null || serviceUrl.equals("")
						|| userInfo == null) {
					startActivity(new Intent(this, Login.class));
					finish();
				} else {
					userName = userInfo.get("username");
					password = userInfo.get("userpwd");
					new Thread(new Runnable() {
						@Override
						public void run() {
							Message msg = myhandler.obtainMessage();
							msg.what = 1;
							// loginResult is assigned on this thread before sendMessage, so case 1
							// reads the finished reply; the stored password passes through
							// MD5.toMd5 first.
							loginResult = loginDao.getOneUser("Get.OneUser",
									userName, MD5.toMd5(password));
							myhandler.sendMessage(msg);
						}
					}).start();
				}
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: // 获取最新版本号
				mData = (Map<String, String>) msg.obj;
				if (mData.get("versioncode") != null) {
					newversion = Integer.valueOf(mData.get("versioncode"));
					// Keeps the largest version seen: if APP_NEW_VERSION already holds 15 and the
					// server says 13, 15 is kept and saved.
					MySettings.APP_NEW_VERSION = Math.max(newversion, MySettings.APP_NEW_VERSION);
					SharedPreferencesHelper.setInt(AppStart.this,
							"app_new_version", MySettings.APP_NEW_VERSION);
					downloadString = mData.get("downloadurl");
				}
				StartActivity();
				break;
			case 1: // 获取用户信息

				Log.e("AppStart", "handleMessage: " + loginResult);
				// A null or empty reply, a missing ResultFlag or any flag other than "1" all end
				// at Login.
				if (loginResult == null || loginResult.isEmpty()){
					startActivity(new Intent(AppStart.this, Login.class));
				}else {
					String result = loginResult.get("ResultFlag");
					
					if (result != null && !"".equals(result)) {
						if ("1".equals(result)) { // 通过
							SharedPreferencesHelper.setString(AppStart.this,
									"app_db_url", loginResult.get("DBUrl"));
							SharedPreferencesHelper.setString(AppStart.this,
									"user_id", userName);
							// 取出门店信息
							//检查是否选过门店
							MySettings.user_id = userName;
							MySettings.APP_DBURL = loginResult.get("DBUrl");
							// A non-empty ProvidID sends the user through the saved-shop check;
							// otherwise MainView opens directly.
							if ((loginResult.get("ProvidID")!=null)&&(!"".equals(loginResult.get("ProvidID")))){
								initDepInfor();
							}else {
								Intent intent = new Intent(context, MainView.class);
								startActivity(intent);
							}
						} else { // 不通过直接跳到登录界面
							startActivity(new Intent(AppStart.this, Login.class));
						}
					} else {
						startActivity(new Intent(AppStart.this, Login.class));
					}
				}
				// Runs on every path here, including when initDepInfor has only started its query;
				// that reply still reaches this handler as GET_DEP_INFOR.
				finish();

				break;
				
			case GET_DEP_INFOR:
					// A non-empty shopInfo only confirms the shop; the name and id stored come
					// from depMap, the row read from SQLite in initDepInfor.
					if (shopInfo != null && shopInfo.size()>0) {
						Log.e("AppStart", "handleMessage: "+depMap.get("depName")+ ":"+depMap.get("depID"));
						MySettings.shopName = depMap.get("depName");
						MySettings.APPKEY = depMap.get("depID");
						MySettings.shopGuid = SharedPreferencesHelper.getStringValue(context, "shop_guid");
				    	SharedPreferencesHelper.setString(context, "shop_name", depMap.get("depName"));
				    	SharedPreferencesHelper.setString(context, "app_key", depMap.get("depID"));
				    	execsql.SetDepInfor(depMap.get("depID"),depMap.get("depName"));
						Intent intent = new Intent();
						intent.setClass(AppStart.this, ElectronicScaleActivity.class);
						startActivity(intent);
						AppStart.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
						finish();
						
					}else {
						ShopList_Dialog.type = 5;
						Intent i = new Intent(AppStart.this, ShopList_Dialog.class);
						startActivity(i);
					}
				break;
			
			default:
				break;
			}
		}
	};

	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = this.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		// getIdentifier returns 0 when the platform has no such dimen, and the height then stays
		// 0.
		if (resourceId > 0) {
			result = this.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	private void initDepInfor(){
		depMap = execsql.getDepInfo();
		// The query runs only when SQLite holds a shop with a depID; otherwise the shop list opens
		// at once.
		if (depMap != null && depMap.size()>0 && depMap.get("depID") != null) {
			//查询MD门店信息
			new Thread(){
				@Override
				public void run() {
					super.run();
					shopInfo = LoginDao.getShopInfor("Get.ShopInfor", depMap.get("depID"));
					myhandler.sendEmptyMessage(GET_DEP_INFOR);
				}
			}.start();
		}else {
			ShopList_Dialog.type = 5;
			Intent i = new Intent(this, ShopList_Dialog.class);
			startActivity(i);
		}
	}
}
