/*
 * Shows stock search results page by page, fifteen items at a time. The query comes either from a
 * system search intent or from a "result" extra. loadList runs InventoryDao on a worker thread and
 * keeps the page in searchList, and mHandler places it in the list on the main thread. The first
 * page builds a new adapter and later pages are appended to it. The "more" footer stays only while
 * full pages come back, and the scroll listener fetches the next page when the footer is reached.
 * booladd, pageIndex and loading are shared by these three parts.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.veldalor.cjzx.mobileerp.Adapter.SearchResultAdapter;
import com.veldalor.cjzx.mobileerp.Dao.InventoryDao;

import java.util.List;
import java.util.Map;

public class SearchableActivity extends BaseActivity2 {

	private Intent intent;
	private Context context;
	private ListView searchResultLV;
	private SearchResultAdapter resultAdapter;

	/**
	 * These are message codes: the first replaces the list contents and the second appends to
	 * them.
	 */
	private final int GET_STOCK_LIST = 0;
	private final int GET_STOCK_LIST_EXTRA = 1;
	private ProgressDialog pd = null;
	private List<Map<String, String>> searchList = null;
	private String searchCondition = "";
	private int pageIndex = 1;
	/**
	 * booladd is true only for the first page, which shows a progress dialog and replaces the
	 * adapter. The scroll listener sets it to false for every later page.
	 */
	private boolean booladd = true;
	private boolean loading;
	private InventoryDao dao = null;
	private View listMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		actionBar.setTitle("搜索结果");
		this.initInfor();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	private void initInfor() {
		this.searchResultLV = (ListView) findViewById(R.id.search_list);
		// The footer row is inflated once and then added or removed as pages arrive. Its presence
		// is what lets the scroll listener request another page.
		listMore=this.getLayoutInflater().inflate(R.layout.moreitemsview, null);
		this.searchResultLV.setOnScrollListener(onScrollListener);
		this.dao = new InventoryDao();
		this.context = this;
		this.intent = this.getIntent();
		// When there is neither a search action nor any extras, nothing is loaded and the list
		// stays empty.
		if (Intent.ACTION_SEARCH.equals(this.intent.getAction())) {
			// handles a search query
			searchCondition = this.intent
					.getStringExtra(SearchManager.QUERY);
			this.loadList();
		} else if (this.intent.getExtras() != null) {
			searchCondition = this.intent.getExtras().getString("result");
			Toast.makeText(this.context, searchCondition, Toast.LENGTH_SHORT)
					.show();
			this.loadList();
		}
	}

	/**
	 * 描述：分页加载搜索的数据
	 * 
	 */
	private void loadList() {
		if (this.booladd) {
			pd = ProgressDialog.show(this.context, getResources().getString(
					R.string.message_title),
					getResources().getString(R.string.message_info));
		}
		// loading is set before the thread starts, so the scroll listener cannot start a second
		// request while this one runs.
		loading = true;
		new Thread() {
			public void run() {
				super.run();
				Message msg = mHandler.obtainMessage();
				if (booladd)
					msg.what = GET_STOCK_LIST;
				else
					msg.what = GET_STOCK_LIST_EXTRA;

				// The page size of 15 matches the thresholds in mHandler. For example, a page of
				// 15 items keeps the footer, while a page of 9 removes it.
				searchList = dao.GetGoodsStockByCond(searchCondition, pageIndex, 15);
				mHandler.sendMessage(msg);

			};
		}.start();

	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading = false;

			// Only the first page opens a dialog, so pd is null for later pages. Setting it to
			// null after dismissing keeps a later message from dismissing it again.
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
			switch (msg.what) {
			case GET_STOCK_LIST:
				if (searchList != null && searchList.size() > 0) {
					searchResultLV.setAdapter(null);
					resultAdapter = new SearchResultAdapter(context,searchList);
					if(searchList.size() >= 15){
						if(searchResultLV.getFooterViewsCount()==0)
						searchResultLV.addFooterView(listMore);
					}else{
						searchResultLV.removeFooterView(listMore);
					}
					searchResultLV.setAdapter(resultAdapter);
					// searchList is cleared after use so the next response starts from null.
					searchList = null;

				} else
					Toast.makeText(
							context,
							getResources().getString(
									R.string.prompt_no_data),
							Toast.LENGTH_SHORT).show();
				break;
			case GET_STOCK_LIST_EXTRA:
				if (searchList != null && searchList.size() > 0) {
					resultAdapter.addMoreData(searchList);
					if(searchList.size() < 15){
						searchResultLV.removeFooterView(listMore);
					}
				}else{
					// An empty or null later page removes the footer, which stops further paging.
					searchResultLV.removeFooterView(listMore);
				}
				searchList = null;
				break;
			}
		}

	};

	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads the next page only when scrolling stops with the footer in view and no page is
			// loading.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loading
					&& searchResultLV.getFooterViewsCount() > 0
					&& view.getLastVisiblePosition() == view.getCount() - 1) {
				pageIndex++;
				booladd = false;
				loadList();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}
	};

}
