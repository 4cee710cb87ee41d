/*
 * Shows one goods item's details and a chart comparing its sales this year with last year.
 * onCreate shows a progress dialog and starts two background threads. One fetches the goods record
 * and replies as message 1; the other fetches dated sales rows and replies as message 0. Both
 * replies reach myhandler on the UI thread, in either order. SellManage.type sets the comparison:
 * 2 compares month by month across a year, and 1 compares day by day within the current month.
 * init derives the date keys and array sizes the handler relies on, and the shared unit field puts
 * the unit on the average label whichever reply arrives last.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalor.cjzx.mobileerp.Dao.InventoryDao;
import com.veldalor.cjzx.mobileerp.Dao.SellOrderDao;
import com.veldalor.cjzx.mobileerp.R;
import com.veldalor.cjzx.mobileerp.View.ConstrastChart;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class SelledGoodsInfor extends BaseActivity{
	private Bundle mybundle;
	private TextView goodsnamelayout,goodsidlayout,spdwlayout,goodstypelayout,spbzj,productionAddr,
						txtLastYearAverage,txtConstrastAnalyse;
	private LinearLayout mychartlayout;
	private SellOrderDao mysellorderdao;
	private Map<String, String> mygoodsmap;
	private ProgressDialog pd;
	private Context context;
	private String goods_id;
	LinkedList<Integer[]> monthlylist = new LinkedList<Integer[]>();
	private String unit = "";
	// 去年平均销量（不含单位）；两个请求先后不定，单位由后到的一方补上
	private String lastYearAverage;
	SimpleDateFormat df;
	Date date;
	Calendar calendar;
	/**
	 * day sizes last year's array in mode 1 and this year's array in mode 2; thisDay sizes this
	 * year's array in mode 1.
	 */
	int day, thisDay;
	/**
	 * These keys are matched against the start of each PayDate, as yyyy in mode 2 and yyyy-MM in
	 * mode 1; month holds the two-digit month used in labels.
	 */
	String lastYearDate,thisYearDate,month;
	private InventoryDao myinventorydao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.selledgoodsinfo);
		super.setTitle();
		context = this;
		btnBack.setVisibility(View.VISIBLE);
		// The dialog is cancelable and indeterminate, and it is dismissed only when the sales
		// reply (message 0) is handled.
		pd = ProgressDialog.show(context, getResources().getString(R.string.message_title),
				getResources().getString(R.string.message_info), true, true);
		// init must run before the loaders because it sets goods_id, the DAOs and the date keys
		// that the threads and the handler read.
		init();
		loadInfor();
		loadSellContrast();
	}
	@SuppressLint("SimpleDateFormat")
	void init() {
		
		mychartlayout = (LinearLayout)findViewById(R.id.chartlayout);
		goodsnamelayout = (TextView)findViewById(R.id.goodsname);
		goodsidlayout = (TextView)findViewById(R.id.goodsid);
		goodstypelayout = (TextView)findViewById(R.id.goodstype);
		spdwlayout = (TextView)findViewById(R.id.spdw);
		spbzj = (TextView) findViewById(R.id.spbzj);
		productionAddr = (TextView) findViewById(R.id.product_addr);
		txtLastYearAverage = (TextView) findViewById(R.id.txt_last_year_average);
		txtConstrastAnalyse = (TextView) findViewById(R.id.txt_constrast_analyse);

		mybundle = this.getIntent().getExtras();
		goods_id = mybundle.getString("GoodsID");
		mysellorderdao = new SellOrderDao();
		myinventorydao = new InventoryDao();
		
		// In mode 2, a date in month 5 gives getMonth() 4, so day becomes 5 and this year's array
		// covers months 1 to 5; both keys are four-digit years.
		if(SellManage.type == 2) {
			df = new SimpleDateFormat("yyyy");
			date = new Date();
			calendar = Calendar.getInstance();
			calendar.setTime(date); 
			calendar.add(Calendar.YEAR, -1);
			date = calendar.getTime();
			day = date.getMonth() + 1;
			lastYearDate = df.format(date);
			thisYearDate = df.format(new Date());
			txtConstrastAnalyse.setText(getResources().getString(R.string.selled_goods_str));
		}else if(SellManage.type == 1) {
			df = new SimpleDateFormat("yyyy-MM");
			date = new Date();
			calendar = Calendar.getInstance();
			calendar.setTime(date); 
			calendar.add(Calendar.YEAR, -1);
			date = calendar.getTime();
			// This is the number of days in the same month one year back, for example 29 for
			// February of a leap year and 28 otherwise; it sizes last year's array and is the
			// divisor of the average.
			day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			// Today's day of month: this year's days so far (taken before the year shift, which
			// would clamp 29 Feb to 28).
			thisDay = new Date().getDate();
			lastYearDate = df.format(date);
			thisYearDate = df.format(new Date());
			// The characters after "yyyy-" are the two-digit month, for example "03".
			month = lastYearDate.substring(5);
			txtConstrastAnalyse.setText(getResources().getString(R.string.good_detail_this_last_year) + month + getResources().getString(R.string.good_detail_month_sell));
		}
	}
	private void loadInfor(){
		new Thread(new Runnable() {
			public void run() {
				Message msg = myhandler.obtainMessage();
				msg.what = 1;
				// GetGoodsInfo runs off the UI thread, and its map, or null, goes to the handler
				// as message 1.
				msg.obj = myinventorydao.GetGoodsInfo("Get.GoodInforByGoodsID", goods_id);
				myhandler.sendMessage(msg);
			}
		}).start();
	}
	private void loadSellContrast() {
		// Only the query name differs between the two modes, and any other type value starts no
		// sales request.
		if(SellManage.type == 1) {
			new Thread(new Runnable() {
				public void run() {
					Message msg = myhandler.obtainMessage();
					msg.what= 0;
					msg.obj = mysellorderdao.getSellAmountByDate("Get.SellAmountByGoodsIDAndShopID", goods_id);
					myhandler.sendMessage(msg);
				}
			}).start();
		}else if(SellManage.type == 2){
			new Thread(new Runnable() {
				public void run() {
					Message msg = myhandler.obtainMessage();
					msg.what= 0;
					msg.obj = mysellorderdao.getSellAmountByDate("Get.MonthSellAmountByGoodsIDAndShopID", goods_id);
					myhandler.sendMessage(msg);
				}
			}).start();
		}

	}
	
	/**
	 * The handler is created with the activity on the UI thread, so handleMessage runs there and
	 * may touch views; a null result from either request shows a failure toast instead.
	 */
	private Handler myhandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.obj != null) {
				switch (msg.what) {
				case 0:
					List<Map<String, String>> list = (List<Map<String, String>>) msg.obj;
					if(SellManage.type == 2) {
						
						// Last year gets twelve slots but this year only the months so far, so
						// this year's line ends at the current month.
						double[] lastYearSellAmount = new double[12];
						double[] thisYearSellAmount = new double[day];
						float sum = 0;
						if(list != null && list.size() > 0) {
							for(int i=0;i<list.size();i++) {
								String getDate = list.get(i).get("PayDate");
								if(getDate != null) {
									// Characters 5 to 7 of PayDate give the month and characters 0
									// to 4 the year; a row whose year matches neither key is
									// ignored.
									int getMonth = Integer.parseInt(getDate.substring(5, 7));
									float amount= Float.parseFloat(list.get(i).get("BuyAmount"));
									if(getDate.substring(0, 4).equals(lastYearDate)) {
										lastYearSellAmount[getMonth - 1] = amount;
										// Only last year's rows feed the sum used for the average.
										sum += amount;
									}else if(getDate.substring(0, 4).equals(thisYearDate)) {
										thisYearSellAmount[getMonth - 1] = amount;
									}
								}
							}
						}
						// Yearly average is always over 12 months, empty months counting as zero.
						lastYearAverage = getResources().getString(R.string.selled_goods_last_year) + sum/12f;
						txtLastYearAverage.setText(lastYearAverage + unit);
						String[] constrastItems = new String[]{getResources().getString(R.string.good_detail_this_year), getResources().getString(R.string.good_detail_last_year)};
						// The static chart mode is set before the chart is constructed.
						ConstrastChart.type = 2;
						ConstrastChart chartView = new ConstrastChart(context, constrastItems, thisYearSellAmount, lastYearSellAmount, 
								new double[]{1,2,3,4,5,6,7,8,9,10,11,12});
						mychartlayout.addView(chartView.execute(context));
					}else if(SellManage.type == 1) {
						double[] lastYearSellAmount = new double[day];
						double[] thisYearSellAmount = new double[thisDay];
						float sum = 0;
						if(list != null && list.size() > 0) {
							for(int i=0;i<list.size();i++) {
								String getDate = list.get(i).get("PayDate");
								// Characters 8 to 10 give the day of the month, which becomes a
								// zero-based index after subtracting one.
								int getDay = Integer.parseInt(getDate.substring(8, 10));
								float amount= Float.parseFloat(list.get(i).get("BuyAmount"));
								if(getDate.subSequence(0, 7).equals(lastYearDate)) {
									lastYearSellAmount[getDay - 1] = amount;
									sum += amount;
								}else if(getDate.substring(0, 7).equals(thisYearDate)) {
									thisYearSellAmount[getDay - 1] = amount;
								}
							}
						}
						// The average divides by every day of last year's month, so 62 sold in a
						// 31-day month gives 2.0.
						lastYearAverage = getResources().getString(R.string.good_detail_last_year) +  month  + getResources().getString(R.string.good_detail_last_average_sell) +  sum/day;
						txtLastYearAverage.setText(lastYearAverage + unit);
						String[] constrastItems = new String[]{getResources().getString(R.string.good_detail_this_year), getResources().getString(R.string.good_detail_last_year)};
						ConstrastChart.type = 1;
						ConstrastChart chartView = new ConstrastChart(context, constrastItems, thisYearSellAmount, lastYearSellAmount, 
								new double[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31});
						mychartlayout.addView(chartView.execute(context));
					}
					pd.dismiss();
					break;
				case 1:
					mygoodsmap = (Map<String, String>) msg.obj;
					titleView.setText(mygoodsmap.get("GoodsName"));
					String goodName = mygoodsmap.get("GoodsName");
					String goodType = mygoodsmap.get("GoodsType");
					String goodUnit = mygoodsmap.get("UnitType");
					String goodProAddr = mygoodsmap.get("ProductionAddress");
					// A missing value, or the literal text "null", leaves the view unchanged.
					if(goodName != null && !goodName.equals("null")) {
						goodsnamelayout.setText(goodName);
					}
					goodsidlayout.setText(goods_id);
					if(goodType != null && !goodType.equals("null")) {
						goodstypelayout.setText(goodType);
					}
					if(goodUnit != null && !goodUnit.equals("null")) {
						spdwlayout.setText(goodUnit);
						unit = goodUnit;
						// The unit is also stored statically for the chart; when the sales reply
						// came first, the label is rewritten here with the unit appended.
						ConstrastChart.unit = unit;
						if (lastYearAverage != null)
							txtLastYearAverage.setText(lastYearAverage + unit);
					}
					if(goodProAddr != null && !goodProAddr.equals("null")) {
						productionAddr.setText(goodProAddr);
					}
					// A missing standard price is shown as 0.
					String s = mygoodsmap.get("StandardPrice") == null ? "0" : mygoodsmap.get("StandardPrice");
					spbzj.setText(s + getResources().getString(R.string.good_detail_rmb_unit));
					break;
				}
			}else {
				Toast.makeText(context, 
						getResources().getString(R.string.common_request_fail), 
						Toast.LENGTH_SHORT).show();
				
			}
		}
	};
}
