/*
 * Shows a paged list of fast-selling goods, fetched 15 rows at a time from InventoryDao on a
 * worker thread and drawn on the main thread by mHandler. onCreateView inflates the layout, init
 * sets the column headers and scroll listener, then loadGoodsPopular starts the first fetch. The
 * worker stores rows in goodsWarningList and sends a message whose what picks first-page (POPULAR)
 * or append (POPULAR_EXTRA) handling; the handler uses the list and then nulls it. Scrolling to
 * the "more" footer bumps pageIndex, clears booladd and loads the next page.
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
import com.veldalor.cjzx.mobileerp.Adapter.PopularGoodsAdapter;
import com.veldalor.cjzx.mobileerp.Dao.InventoryDao;

import java.util.List;
import java.util.Map;

/**
 * 畅销商品
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PopularGoodsFragment extends Fragment {
	View v;
	TextView mTitleLeft, mTitleCenter, mTitleRight;
	private ListView warningListView;
	private View listMore;

	/**
	 * Holds rows passed from the worker thread to the handler; it is set before the message goes
	 * out and nulled once the handler has used it.
	 */
	private List<Map<String, String>> goodsWarningList;

	public static final int UNSALABLE_WARNING = 1;

	/**
	 * True for the first load, which shows the progress dialog and sends POPULAR; the scroll
	 * listener sets it false so later pages append without a dialog.
	 */
	private boolean booladd=true;

	private final int POPULAR = 2; // 畅销
	private final int POPULAR_EXTRA = 3;
	/**
	 * Page number sent to the DAO; it starts at 1 and goes up once per scroll-triggered load.
	 */
	private int pageIndex = 1;

	private InventoryDao goodsDao;

	private PopularGoodsAdapter adapter = null;
	private ProgressDialog pd;
	/**
	 * Stops a second page request while one is pending; the scroll listener sets it and every
	 * handled message clears it.
	 */
	private boolean isLoadMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = View.inflate(getActivity(), R.layout.exception_warning_fragment_layout, null);
		init();
		loadGoodsPopular();
		return v;
	}

	private void init() {
		goodsDao = new InventoryDao();
		mTitleLeft = (TextView) v.findViewById(R.id.title_left);
		mTitleCenter = (TextView) v.findViewById(R.id.title_center);
		mTitleRight = (TextView) v.findViewById(R.id.title_right);
		mTitleLeft.setText("商品名称");
		mTitleCenter.setText("日均销售");
		mTitleRight.setText("库存数量");
		warningListView = (ListView) v.findViewById(R.id.goods_stock_list);
		// One footer instance is kept so the same view can be added and later removed.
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
			// Only a first-page load opens the dialog, so pd is null when a page is appended.
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
			isLoadMore = false;
			switch (msg.what) {
			case POPULAR:
				// The old rows are cleared first, so an empty result leaves a blank list with a
				// toast.
				warningListView.setAdapter(null);
				adapter = null;
				if (null != goodsWarningList && goodsWarningList.size() > 0) {
					warningListView.setVisibility(View.VISIBLE);
					adapter = new PopularGoodsAdapter(
							getActivity(), goodsWarningList);
					// 处理滚动分页
					if (goodsWarningList.size() >= 15) {
						// A full page of 15 may have more behind it, so the footer is shown; the
						// count check keeps it from being added twice. A short page is the last,
						// so the footer goes.
						if (warningListView.getFooterViewsCount() == 0) {
							warningListView.addFooterView(listMore);
						}
					} else {
						warningListView.removeFooterView(listMore);
					}
					warningListView.setAdapter(adapter);
					goodsWarningList=null;
				} else {
					Toast.makeText(getActivity(), "没有查询到相关数据", Toast.LENGTH_LONG).show();
				}
				break;
			case POPULAR_EXTRA:
				if (null != goodsWarningList && goodsWarningList.size() > 0) {
					warningListView.setVisibility(View.VISIBLE);
					// Appends to the adapter built by the first page.
					adapter.addMore(goodsWarningList);
					// A short page such as 7 rows is the last; removing the footer stops paging
					// because the scroll listener requires a footer.
					if (goodsWarningList.size() < 15) {
						warningListView.removeFooterView(listMore);
					}
				} else {
					warningListView.removeFooterView(listMore);
				}
				goodsWarningList=null;
				break;
			}
		};
	};

	private void loadGoodsPopular() {
		// Only the dialog depends on booladd; the fetch below always runs.
		if(booladd)
		pd = ProgressDialog.show(getActivity(), getResources().getString(
				R.string.message_title), getResources().getString(
				R.string.message_info));
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				if(booladd)msg.what = POPULAR;
				else msg.what = POPULAR_EXTRA;
				// Blocking call made off the main thread, asking for page pageIndex with 15 rows.
				goodsWarningList = goodsDao.getUnsalableGoodsList(
						"Get.PopularGoods", pageIndex, 15);
				// Sent after the list is assigned, so the handler finds the new rows.
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private OnScrollListener onScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Fires once scrolling stops with the footer in view. Each such stop asks for the next
			// page, unless one is still loading.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && !isLoadMore && warningListView.getFooterViewsCount() > 0
					&& view.getLastVisiblePosition() == view.getCount() - 1) {
				isLoadMore = true;
				// After the first page, the first stop at the footer asks for page 2, the next for
				// page 3.
				pageIndex++;
				booladd=false;
				loadGoodsPopular();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

}
