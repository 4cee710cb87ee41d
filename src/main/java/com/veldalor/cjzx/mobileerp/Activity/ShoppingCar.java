/*
 * Keeps a local cart of scanned goods: a barcode returned by the scanner screen is looked up on a
 * background thread, saved to the local database, and the list and totals are then rebuilt from
 * that database on the UI thread. DataBind is the single refresh path, reloading listmap and
 * recomputing the count and amount. The field map carries the lookup result from the worker to the
 * handler. The update button toggles between an editing mode and a confirm step that writes
 * quantities back.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Adapter.GoodsAdapter;
import com.veldalor.cjzx.mobileerp.Dao.GoodsDao;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.Tool;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 商品条码扫描
 */
public class ShoppingCar extends BaseActivity {

	private Bundle bundle;
	private Button btnDel;// 删除
	private Button btn_print;// 打印
	private Context context;
	private EditText etxtNum;// 数量
	private Intent intent;
	private LinearLayout Linear_com;// 没拣到货
	private LinearLayout order_linear_total;// 合计
	private ListView listv;// 订单明细table
	private Button order_btn_update;// 修改订单
	private TextView order_txt_number;// 数量
	private TextView order_txt_pirce; // 合计金额
	/**
	 * Rows loaded from the local database by DataBind; each row needs numeric num and
	 * Standard_Price strings for the totals.
	 */
	private List<Map<String, String>> listmap; // 我的购物
	private String code;
	private String goodsId = null; // 商品Guid
	private GoodsAdapter adapter = null; // adapter
	private int totalNum = 0;
	private DecimalFormat df;
	private Double totalPrice = 0.0;
	/**
	 * Written by the worker thread in getGoods and read by the handler after message 1; a null or
	 * empty map means the barcode matched no goods.
	 */
	private Map<String, String> map;
	/**
	 * True while the button shows its edit label; each press on a non-empty cart flips it.
	 */
	private Boolean upadate_confirm = true; //修改订单
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoppingcar);
		context = this;
		super.setTitle();
		titleView.setText(MySettings.shopName == null ?  "条码扫描" : "条码扫描(" + MySettings.shopName + ")");
		btnBack.setVisibility(View.VISIBLE);
		Linear_com = (LinearLayout) findViewById(R.id.Linear_com);
		listv = (ListView) findViewById(R.id.goodslistview);
		order_txt_number = (TextView) findViewById(R.id.order_txt_number);
		order_txt_pirce = (TextView) findViewById(R.id.order_txt_pirce);
		order_linear_total = (LinearLayout) findViewById(R.id.order_linear_total);
		order_btn_update = (Button) findViewById(R.id.order_btn_update);
		df = new DecimalFormat("###,###,##0.00");
		DataBind();
	}

	private void DataBind() {
		listmap = ExecSql.getExecSql(context).getGoodsList();
		if (listmap != null && listmap.size() > 0) {
			Linear_com.setVisibility(View.GONE);
			order_linear_total.setVisibility(View.VISIBLE);
			listv.setVisibility(View.VISIBLE);
			// The adapter is built once and later handed the new rows, because DataBind runs again
			// after every scan, delete and confirm.
			if (adapter == null) {
				adapter = new GoodsAdapter(context, listmap);
			} else {
				adapter.ResetData(listmap);
			}
			listv.setAdapter(adapter);
			total_Num_Price();
		} else {
			Linear_com.setVisibility(View.VISIBLE);
			order_linear_total.setVisibility(View.GONE);
			listv.setVisibility(View.GONE);
			adapter = null;
		}
	}

	/**
	 * 共多少件，合计多少
	 */
	private void total_Num_Price() {
		// Both totals are reset first because every refresh calls this. Example: rows with num 2
		// at 3.5 and num 1 at 10 give 3 items and 2×3.5+1×10 = 17.0, shown as 17.00.
		totalNum = 0;
		totalPrice = 0.0;
		for (int i = 0; i < listmap.size(); i++) {
			Map<String, String> map = listmap.get(i);
			totalNum += Integer.valueOf(map.get("num")).intValue();
			totalPrice += Double.valueOf(map.get("Standard_Price"))
					.doubleValue() * Double.valueOf(map.get("num"));
		}
		order_txt_number.setText("数量：" + totalNum + " 件");
		order_txt_pirce.setText(" 合计  ￥：" + df.format(totalPrice));
	}

	/**
	 * 条码扫描后触发
	 * 
	 * @param data
	 * @param resultCode
	 */
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			 // The scanner's result is read from the extra named code; a null code starts no
			 // lookup.
			 code = data.getExtras().getString("code");
			if (code != null) {
				
				getGoods(code);
			}
		}

	}

	/**
	 * 查询商品
	 */
	private void getGoods(final String code) {
		new Thread(new Runnable() {
			public void run() {
				map = GoodsDao.getGoodsSingle("Get.GoodsSingle", code, "");
				// Saving before the message is sent lets the handler's DataBind read the new row
				// from the database.
				if (map != null && map.size() > 0) {
					ExecSql.getExecSql(context).saveGoods(map);
				}
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (map != null && map.size() > 0) {
					DataBind();
				} else {
					Tool.showMsg(context, "该条码商品不存在");
				}

			}
		}
	};

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	public void ShppinClick(View view) {
		switch (view.getId()) {
		case R.id.btn_barcode_Scanning: // 条码扫描
			intent = new Intent(context, MipcaActivityCapture.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.btn_print:// 按钮打印

			if (listmap != null && listmap.size() > 0) {
				intent = new Intent(context, PrintBlueTooth.class);
				intent.putExtra("order", (Serializable) listmap);
				startActivity(intent);
			} else {
				Tool.showMsg(context, "暂无商品信息，请点击条码扫描商品！");
			}
			break;
		case R.id.order_btn_update: // 修改订单
			if (listmap != null && listmap.size() > 0) {
				// First press enters editing, second press saves quantities; with an empty cart
				// the label and flag stay as they are.
				if (upadate_confirm) {
					updateOrder(); //修改订单
					upadate_confirm = false;
					order_btn_update.setText("确定");
				} else {
					confirmOrder();
					upadate_confirm = true;
					order_btn_update.setText("修改订单");
				}
			} else {
				Tool.showMsg(context, "暂无商品信息，请点击条码扫描商品！");
			}

			break;
		default:
			break;
		}
	}
	/**
	 * 确定
	 */
	private void confirmOrder() {
		if (listmap != null && listmap.size() > 0) {
			for (int i = 0; i < listmap.size(); i++) {
				// Each row's view is built through the adapter, and the delete button's tag is the
				// key passed to UpdateNum.
				View view = adapter.getView(i, null, listv);
				btnDel = (Button) view.findViewById(R.id.order_btn_delete);
				etxtNum = (EditText) view.findViewById(R.id.order_etxt_number);
				// An empty quantity stops the whole loop with a message, so later rows are not
				// written and the list is not reloaded; a zero becomes 1.
				if (etxtNum.getText().toString().equals("")) {
					Tool.showMsg(context, "数量不为空或只能为数字");
					return;
				} else {
					if (Integer.valueOf(etxtNum.getText().toString()) == 0) {
						etxtNum.setText("1");
					}
				}
				ExecSql.getExecSql(context).UpdateNum(
						btnDel.getTag().toString(), etxtNum.getText().toString());
			}
			DataBind();//更新listview
		}
	}
	/**
	 * 修改订单
	 */
	private void updateOrder() {
		if (listmap != null && listmap.size() > 0) {
			for (int i = 0; i < listmap.size(); i++) {
				// Delete buttons are shown and given a listener that removes the row by its tag
				// and then reloads the list through DataBind.
				View view = adapter.getView(i, null, listv);
				btnDel = (Button) view.findViewById(R.id.order_btn_delete);
				etxtNum = (EditText) view.findViewById(R.id.order_etxt_number);
				// 删除商品
				if (btnDel != null) {
					btnDel.setVisibility(View.VISIBLE);
					btnDel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ExecSql.getExecSql(context).delOrder(
									v.getTag().toString());
							DataBind();
						}
					});
				}
				// 数量
				if (etxtNum != null) {
					etxtNum.setEnabled(true);
				}
			}
		}
	}

}
