/*
 * Shows a paged list of slow-selling goods, loaded 15 rows per page from InventoryDao on a worker
 * thread and shown on the main thread through mHandler. onCreateView inflates the layout, init
 * sets headers for name, sales quantity and unsold days and hooks the scroll listener, then
 * loadGoodsUnsalable fetches page 1. The worker fills goodsWarningList and sends UNSALABLE for a
 * fresh list or UNSALABLE_EXTRA for an appended page; the handler consumes and nulls the list.
 * Scrolling to the footer raises pageIndex and clears booladd to fetch further pages.
 */
package com.veldalor.cjzx.mobileerp.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.Adapter.GoodsStockWarnAdapter;
import com.veldalor.cjzx.mobileerp.Dao.InventoryDao;

import java.util.List;
import java.util.Map;

/**
 * 滞销商品
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UnsalableGoodsFragment extends Fragment {
	View v;
	TextView mTitleLeft, mTitleCenter, mTitleRight;
	private ListView warningListView;
	private View listMore;

	/**
	 * Shared between the worker and the handler: written just before the message is sent, nulled
	 * after the handler uses it.
	 */
	private List<Map<String, String>> goodsWarningList;

	/**
	 * Passed to GoodsStockWarnAdapter when the first page is built.
	 */
	public static final int UNSALABLE_WARNING = 1;

	/**
	 * True while loading the first page (dialog shown, UNSALABLE sent); set false by the scroll
	 * listener for every later page.
	 */
	private boolean booladd=true;

	private final int UNSALABLE = 2; // 滞销品
	private final int UNSALABLE_EXTRA = 3;
	private int pageIndex = 1;

	private InventoryDao goodsDao;

	private GoodsStockWarnAdapter goodsStockAdapter = null;
	private ProgressDialog pd;
	/**
	 * Set when a next-page load starts and cleared on each handled message, so scroll stops during
	 * a load are ignored.
	 */
	boolean isLoadMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = View.inflate(getActivity(), R.layout.exception_warning_fragment_layout, null);
		init();
		loadGoodsUnsalable();

		return v;
	}

	private void init() {
		goodsDao = new InventoryDao();
		mTitleLeft = (TextView) v.findViewById(R.id.title_left);
		mTitleCenter = (TextView) v.findViewById(R.id.title_center);
		mTitleRight = (TextView) v.findViewById(R.id.title_right);
		mTitleLeft.setText("商品名称");
		mTitleCenter.setText("销售数量");
		mTitleRight.setText("滞销天数");
		warningListView = (ListView) v.findViewById(R.id.goods_stock_list);
		// Kept as a single instance so it can be added and removed as paging starts and ends.
		listMore = View.inflate(getActivity(), R.layout.moreitemsview, null);
		warningListView.setOnScrollListener(onScrollListener);
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A screen closed before the answer came has nothing left to show it in.
			if (getActivity() == null)
				return;
			// pd exists only after a first-page load; appended pages open no dialog.
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
			isLoadMore = false;
			switch (msg.what) {
			case UNSALABLE:
				// Clearing first means an empty first page leaves no stale rows, only the toast.
				warningListView.setAdapter(null);
				goodsStockAdapter = null;
				if (null != goodsWarningList && goodsWarningList.size() > 0) {
					warningListView.setVisibility(View.VISIBLE);
					goodsStockAdapter = new GoodsStockWarnAdapter(
							getActivity(), goodsWarningList,UNSALABLE_WARNING);

					// 处理滚动分页
					if (goodsWarningList.size() >= 15) {
						// Exactly 15 or more rows may mean more pages, so the footer is added
						// once; fewer rows mean the end, and the footer is removed.
						if (warningListView.getFooterViewsCount() == 0) {
							warningListView.addFooterView(listMore);
						}
					} else {
						warningListView.removeFooterView(listMore);
					}

					warningListView.setAdapter(goodsStockAdapter);
					goodsWarningList=null;
				} else {
					Toast.makeText(getActivity(), "没有查询到相关数据", Toast.LENGTH_LONG).show();
				}
				break;
			case UNSALABLE_EXTRA:
				if (null != goodsWarningList && goodsWarningList.size() > 0) {
					warningListView.setVisibility(View.VISIBLE);
					// Relies on the adapter created by the first page.
					goodsStockAdapter.addMore(goodsWarningList);
					// For example, 4 rows in a page means nothing follows; without the footer the
					// scroll listener stops asking.
					if (goodsWarningList.size() < 15) {
						warningListView.removeFooterView(listMore);
					}
				} else {
					// An empty page also ends paging.
					warningListView.removeFooterView(listMore);
				}
				goodsWarningList=null;
				break;
			}
		};
	};

	private void loadGoodsUnsalable() {
		// The if covers only the dialog; the thread always starts.
		if(booladd)
		pd = ProgressDialog.show(getActivity(), getResources().getString(
				R.string.message_title), getResources().getString(
				R.string.message_info));
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				// The message type follows booladd when the thread runs.
				if(booladd) msg.what = UNSALABLE;
				else msg.what = UNSALABLE_EXTRA;
				// Blocking DAO call run off the main thread for page pageIndex, 15 rows.
				goodsWarningList = goodsDao.getUnsalableGoodsList(
						"Get.UnSalesList", pageIndex, 15);
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private OnScrollListener onScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Fires when scrolling stops with the footer in view. Each stop asks for one more page,
			// unless one is still loading.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && !isLoadMore && warningListView.getFooterViewsCount() > 0
					&& view.getLastVisiblePosition() == view.getCount() - 1) {
				isLoadMore = true;
				// The first stop at the footer loads page 2.
				pageIndex++;
				booladd=false;
				loadGoodsUnsalable();
			}
		}

		// Unused; paging reacts only to the idle scroll state.
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

}
