/*
 * Shows the stock-in statistics list fifteen rows per page, fetching each page on a background
 * thread and applying it in the handler. The flag booladd picks the mode: while true a load shows
 * a progress dialog and the handler replaces the adapter (message 1); once false it appends to the
 * adapter (message 2). The footer view both signals that more pages may exist and gates the scroll
 * listener, while loading keeps a second request from starting while one is pending.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.veldalor.cjzx.mobileerp.Adapter.StorageAdapter;
import com.veldalor.cjzx.mobileerp.Dao.InventoryDao;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;

import java.util.List;
import java.util.Map;

/**
 * 入库管理
 * 
 */
public class StorageActivity extends BaseActivity{
	private ListView listView;// ListView控件
	private StorageAdapter adapter;// ListView适配器
	private Context context;
	private List<Map<String, String>> maps;// ListView实现对象
	private View viewmore;// ListView加载更多
	/**
	 * Page number sent to the DAO; raised by one before each load-more request.
	 */
	private int pageIndex = 1;// 分页
	private boolean booladd = true;// 是否为ListView添加更多
	private boolean loading;
	private Intent intent;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stroage_list);
		super.setTitle();
		context = this;
		listView = (ListView) findViewById(R.id.goodslistview);
		titleView.setText(MySettings.shopName == null ?  "入库管理" : "入库管理(" + MySettings.shopName + ")");
		btnBack.setVisibility(View.VISIBLE);
		viewmore = getLayoutInflater().inflate(R.layout.moreitemsview, null);
		listView.setOnScrollListener(OnScrollListener);
		dataBind();
	}
	/**
	 * 加载更多
	 */
	private AbsListView.OnScrollListener OnScrollListener = new AbsListView.OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// Fires only when scrolling stops with the footer in view and no page is loading.
				if (!loading && listView.getFooterViewsCount() > 0
						&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
					// Switching to append mode means later loads skip the progress dialog and add
					// rows instead of replacing them.
					booladd = false;
					pageIndex++;
					dataBind();
				}
				break;
			}
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};
	/*
	 * 异步加载数据
	 * 
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loading = false;
			// Dismissed on every message, including message 2 where no new dialog was shown.
			pd.dismiss();
			if (msg.what == 1) {
				if (maps != null && maps.size() > 0) {
					listView.setVisibility(ListView.VISIBLE);
					adapter = new StorageAdapter(context, maps);
					// A full page of 15 suggests another page, so the footer is added once; a
					// shorter page removes it. Example: 15 rows add the footer, 9 rows leave none.
					if (maps.size() >= 15) {
						if (listView.getFooterViewsCount() == 0) {
							listView.addFooterView(viewmore);
						}
					} else {
						listView.removeFooterView(viewmore);
					}
					listView.setAdapter(adapter);
					
				} else {
					listView.setVisibility(ListView.GONE);
				}
			} else if (msg.what == 2) {
				if (maps != null && maps.size() > 0) {
					adapter.addMoreData(maps);
					// An appended page under 15 rows, or an empty one, is taken as the last, so
					// the footer goes away and scrolling stops loading.
					if (maps.size() < 15) {
						listView.removeFooterView(viewmore);
					}
				} else {
					listView.removeFooterView(viewmore);
				}
			}
		}
	};
	/*
	 * 加载ListView数据
	 */
	private void dataBind() {
		// 加载时弹出等待对话框
		if (booladd) {
			pd = ProgressDialog.show(context, getResources().getString(
					R.string.message_title),
					getResources().getString(R.string.message_info));
		}
		loading = true;
		new Thread(new Runnable() {
			public void run() {
				// 加载数据
				maps = new InventoryDao().GetGoodsList(
						"Get.Library_Statistical", pageIndex, 15);
				Message msg = handler.obtainMessage();
				if (booladd) {
					msg.what = 1;
				} else {
					msg.what = 2;
				}
				handler.sendMessage(msg);

			}
		}).start();
	}
}
