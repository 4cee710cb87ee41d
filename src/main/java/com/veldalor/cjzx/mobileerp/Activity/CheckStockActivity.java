/*
 * Lists stock-check records between two chosen dates, loading them 15 at a time from CheckStockDao
 * on a background thread. Each worker thread stores its result in a field and posts a message to
 * mHandler, which runs on the main thread. The handler either replaces the list or appends to it,
 * and shows the "more" footer while full pages keep arriving. Scrolling to that footer asks for
 * the next page. Tapping a row fetches that check's detail lines, saves them through ExecSql, and
 * then opens the matching detail screen.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalor.cjzx.mobileerp.Adapter.CheckStockAdapter;
import com.veldalor.cjzx.mobileerp.Dao.CheckStockDao;
import com.veldalor.cjzx.mobileerp.Dao.CheckStockDetailDao;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.TimeUtils;
import com.veldalor.cjzx.mobileerp.View.MyAlertDialog;
import com.veldalor.cjzx.timepicker.ScreenInfo;
import com.veldalor.cjzx.timepicker.WheelMain;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CheckStockActivity extends BaseActivity2 {
	/**
	 * Message codes for mHandler: the first replaces the list, the second appends a page, and the
	 * third opens a tapped check's details.
	 */
	private final int CHICK_STOCK_LIST = 0;
	private final int CHICK_STOCK_LIST_EXTRA = 1;
	private final int CHE_STO_DET_HANDLER_YES = 2;
	private Context context;
	private ListView checkStockLV;
	private CheckStockAdapter checkStockAdapter;
	private CheckStockDao checkStockDao;
	private Button edtStartDate;
	private Button edtEndDate;
	private Button searchBtn;
	private ProgressDialog pd = null;

	private String checkId;
	private String checkType;
	/**
	 * Reset to 1 on each row tap and sent as the page number of the detail query.
	 */
	private int checkGoodsPage = 1;
	private WheelMain wheelMain;

	/**
	 * Footer row. It stays attached only while the last page came back full, and the scroll
	 * listener reads its presence as "more pages may exist".
	 */
	private View listMore;
	/**
	 * True for a new search, which shows the progress dialog and replaces the adapter. False for
	 * an appended page.
	 */
	private boolean boolAdd = true;
	private int pageIndex = 1;// 当前页码
	/**
	 * Set before each list fetch starts and cleared by the handler, so a second page request
	 * cannot start while one is in flight.
	 */
	private boolean loading;
	/**
	 * Holds only the most recently fetched page, written by the worker thread and read by the
	 * handler.
	 */
	private List<Map<String, String>> checkStockList;
	private List<Map<String, String>> checkStockDetailList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_stock);

		actionBar
				.setTitle(MySettings.shopName == null ? "盘点管理"
						: ("盘点管理(" + MySettings.shopName + ")"));

		this.initInfor();
		this.initEvent();
	}

	private void initInfor() {
		context = this;
		listMore = this.getLayoutInflater().inflate(R.layout.moreitemsview,
				null);
		edtStartDate = (Button) this.findViewById(R.id.edt_show_start_date);
		edtEndDate = (Button) this.findViewById(R.id.edt_show_end_date);
		checkStockLV = (ListView) this.findViewById(R.id.list_checkstock);
		searchBtn = (Button) this.findViewById(R.id.btn_check_stock_search);
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int date = cal.get(Calendar.DATE);
		// The start date defaults to the first of the current month and the end date to today. One
		// is added to the month because Calendar months are zero-based. Parts are not zero-padded,
		// so the fifth month's first day gives "year-5-1".
		edtStartDate.setText(formatDate(year, month, 1));
		edtEndDate.setText(formatDate(year, month, date));
		checkStockDao = new CheckStockDao();
	}

	private String formatDate(int year, int month, int date) {
		StringBuilder sbSDate = new StringBuilder();
		sbSDate.append(year).append("-").append(month).append("-").append(date);
		return sbSDate.toString();
	}

	private void initEvent() {
		checkStockLV.setOnScrollListener(onScrollListener);
		checkStockLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				checkGoodsPage = 1;
				checkId = ((TextView) view.findViewById(R.id.item_checkId))
						.getText().toString();
				// The check type is read from the row's tag and defaults to "0" when there is no
				// tag. The handler later sends type "4" to a different screen.
				checkType = view.findViewById(R.id.item_checkId).getTag() == null ? "0"
						: view.findViewById(R.id.item_checkId).getTag()
								.toString();
				getCheckStockDetails(checkId);
			}
		});

		edtStartDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				Calendar mCalendar = Calendar.getInstance();
				Time t = new Time();
				// Time.set takes (monthDay, month, year), so the picker opens on the first of the
				// current month, matching the default start date.
				t.set(1, mCalendar.get(Calendar.MONTH),
						mCalendar.get(Calendar.YEAR));
				getTimePicker(t, view);
			}
		});

		edtEndDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				Time t = new Time();
				t.setToNow();
				getTimePicker(t, view);
			}
		});

		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A new search restarts at page 1 with boolAdd true, so the handler replaces the
				// list instead of appending to it.
				boolAdd = true;
				pageIndex = 1;
				if (TimeUtils.compareTime(edtStartDate.getText().toString(),
						edtEndDate.getText().toString())) {
					getSearchList();
				} else {
					Toast.makeText(CheckStockActivity.this,
							"开始日期必须早于结束日期，请重新设定",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private void getTimePicker(Time t, final View view) {

		final View timepickerview = LayoutInflater.from(context).inflate(
				R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(
				context);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight() - 20;

		// Time.month is zero-based and is passed to the picker unchanged.
		int year = t.year;
		int month = t.month;
		int day = t.monthDay;
		wheelMain.initDateTimePicker(year, month, day);

		View.OnClickListener leftClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id of the clicked button decides which field receives the picked time, so
				// one picker serves both dates.
				if (view.getId() == R.id.edt_show_start_date) {
					edtStartDate.setText(wheelMain.getTime());
				} else {
					edtEndDate.setText(wheelMain.getTime());
				}
				// Both buttons dismiss the dialog and clear the shared static field.
				MyAlertDialog.mDialog.dismiss();
				MyAlertDialog.mDialog = null;
			}
		};

		View.OnClickListener rightClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyAlertDialog.mDialog.dismiss();
				MyAlertDialog.mDialog = null;
			}
		};

		MyAlertDialog.alertDialog(context, "请选择时间", "确定", "取消",
				timepickerview, leftClickListener, rightClickListener);

	}

	private void getSearchList() {
		// Only a first page shows a progress dialog. The null check keeps a second dialog from
		// opening over one that is still showing.
		if (boolAdd && pd == null) {
			pd = ProgressDialog
					.show(context, getResources().getString(
							R.string.message_title), getResources().getString(
							R.string.message_info));
		}
		loading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The message code is fixed from boolAdd before the fetch, so the handler knows
				// whether to replace or append.
				Message msg = mHandler.obtainMessage();
				if (boolAdd) {
					msg.what = CHICK_STOCK_LIST;
				} else {
					msg.what = CHICK_STOCK_LIST_EXTRA;
				}
				// Requests page pageIndex with 15 rows, passing the start and end texts joined by
				// "|".
				checkStockList = checkStockDao.getCheckStockIDList(
						"Get.GetCheckStockID", pageIndex, 15, edtStartDate
								.getText()
								+ "|" + edtEndDate.getText(), null);
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message dismisses the dialog, including the detail-fetch result, which shares
			// this field.
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}

			switch (msg.what) {
			case CHICK_STOCK_LIST:
				loading = false;
				// 获取列表
				if (checkStockList != null && checkStockList.size() > 0) {
					// The adapter is detached first because on older Android versions
					// addFooterView must be called before setAdapter.
					checkStockLV.setAdapter(null);
					checkStockAdapter = new CheckStockAdapter(context,
							checkStockList);
					// A full page of 15 rows may mean more pages follow, so the footer is kept. A
					// page of 9 rows is the last page, so the footer is removed.
					if (checkStockList.size() >= 15) {
						if (checkStockLV.getFooterViewsCount() == 0) {
							checkStockLV.addFooterView(listMore);
						}
					} else {
						checkStockLV.removeFooterView(listMore);
					}
					checkStockLV.setAdapter(checkStockAdapter);
				} else {
					checkStockLV.setAdapter(null);
					Toast.makeText(context,
							getResources().getString(R.string.prompt_no_data),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case CHICK_STOCK_LIST_EXTRA:
				loading = false;
				// 获取列表
				if (checkStockList != null && checkStockList.size() > 0) {
					// Appends to the adapter built for page 1. This case only arises after a full
					// first page added the footer, so that adapter exists.
					checkStockAdapter.addMoreData(checkStockList);
					if (checkStockList.size() < 15) {
						checkStockLV.removeFooterView(listMore);
					}
				} else {
					// An empty next page removes the footer, which stops the scroll listener from
					// requesting further pages.
					checkStockLV.removeFooterView(listMore);
				}
				break;
			case CHE_STO_DET_HANDLER_YES:
				// 选择单号后跳转
				if (checkStockDetailList == null
						|| checkStockDetailList.size() == 0) {
					Toast.makeText(CheckStockActivity.this, "暂无数据",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent;
					// Type "4" opens StorageRackActivity and every other type opens
					// CheckStockDetailActivity. Both receive the same two extras.
					if ("4".equals(checkType)) {
						intent = new Intent(CheckStockActivity.this,
								StorageRackActivity.class);
						intent.putExtra("CheckID", checkId);
						intent.putExtra("CheckType", checkType);
						startActivity(intent);
					} else {
						intent = new Intent(context,
								CheckStockDetailActivity.class);
						intent.putExtra("CheckID", checkId);
						intent.putExtra("CheckType", checkType);
						startActivity(intent);
					}
				}
				break;
			}
		}
	};

	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// getCount() includes the "more" footer, so this fires when the user stops
				// scrolling with the footer in view, and it asks for the next page unless one is
				// loading.
				if (!loading && checkStockLV.getFooterViewsCount() > 0
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					// The next page is appended without a progress dialog.
					pageIndex++;// 加页码
					boolAdd = false;
					getSearchList();
				}
			}
		}
	};

	private void getCheckStockDetails(final String strCheckId) {
		// The dialog is shown on every tap and assigned to pd, and the handler dismisses it when
		// the result arrives.
		pd = ProgressDialog.show(context, getResources().getString(
				R.string.message_title), getResources().getString(
				R.string.message_info));
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.what = CHE_STO_DET_HANDLER_YES;

				CheckStockDetailDao checkStockDetailDao = new CheckStockDetailDao();
				// A page size of 100000 lets one request return all of a check's detail lines.
				checkStockDetailList = checkStockDetailDao
						.getCheckStockDetails("Get.GetCheckStockDetail",
								strCheckId, checkType, checkGoodsPage, 100000);

				if (checkStockDetailList != null
						&& checkStockDetailList.size() > 0) {
					// The lines are saved locally before the detail screen opens, and the message
					// is sent only when the save reports success.
					boolean isOk = ExecSql.getExecSql(context)
							.saveCheckStockDetails(strCheckId,
									checkStockDetailList);
					if (isOk) {
						mHandler.sendMessage(msg);
					} else {
						// When saving fails, no message is sent and no screen opens. Only the
						// dialog is dismissed here.
						pd.dismiss();
					}
				} else {
					// the handler dismisses and clears the progress dialog
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}
}
