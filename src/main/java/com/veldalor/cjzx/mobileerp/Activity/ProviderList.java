package com.veldalor.cjzx.mobileerp.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.veldalor.cjzx.mobileerp.Dao.ProviderDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @描述: 供应商列表，每页15条，点击进入供应商详细信息
 */
@SuppressLint("HandlerLeak")
public class ProviderList extends BaseActivity {
	private Context context;
	private ListView listView;
	private View viewmore;// ListView加载更多
	private SimpleAdapter adapter;
	private List<Map<String, String>> suppliers = new ArrayList<Map<String, String>>();
	private int pageIndex = 1;// 分页
	private boolean loading;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stroage_list);
		super.setTitle();
		context = this;
		titleView.setText("供应商");
		btnBack.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.goodslistview);
		viewmore = getLayoutInflater().inflate(R.layout.moreitemsview, null);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 停在最后一行（加载更多）时取下一页
				if (scrollState == SCROLL_STATE_IDLE && !loading && listView.getFooterViewsCount() > 0
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					pageIndex++;
					dataBind();
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<?, ?> row = (Map<?, ?>) parent.getItemAtPosition(position); // 加载更多行为 null
				if (row != null)
					startActivity(new Intent(context, ProviderDetailInfor.class).putExtra("id", (String) row.get("ProviderID")));
			}
		});
		pd = ProgressDialog.show(context, getResources().getString(R.string.message_title),
				getResources().getString(R.string.message_info));
		dataBind();
	}

	/** 异步加载一页 */
	private void dataBind() {
		loading = true;
		new Thread(new Runnable() {
			public void run() {
				List<Map<String, String>> maps = new ProviderDao().GetSupplierList("Get.ProviderList", pageIndex, 15);
				if (maps != null)
					for (Map<String, String> map : maps) // 与详细信息一样，"null" 显示为暂无
						map.put("Contact", ("null".equals(map.get("Linkman")) ? "暂无" : map.get("Linkman")) + "  "
								+ ("null".equals(map.get("Mobile")) ? "暂无" : map.get("Mobile")));
				handler.sendMessage(handler.obtainMessage(0, maps));
			}
		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loading = false;
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
			List<Map<String, String>> maps = (List<Map<String, String>>) msg.obj;
			if (maps == null || maps.isEmpty()) {
				listView.removeFooterView(viewmore);
				if (maps == null || suppliers.isEmpty())
					Toast.makeText(context, getResources().getString(maps == null ? R.string.common_request_fail
							: R.string.prompt_no_data), Toast.LENGTH_SHORT).show();
				return;
			}
			suppliers.addAll(maps);
			if (adapter == null) {
				adapter = new SimpleAdapter(context, suppliers, android.R.layout.simple_list_item_2,
						new String[] { "ProviderName", "Contact" }, new int[] { android.R.id.text1, android.R.id.text2 });
				// 满15条可能还有下一页，保留加载更多
				if (maps.size() >= 15)
					listView.addFooterView(viewmore);
				listView.setAdapter(adapter);
			} else {
				if (maps.size() < 15)
					listView.removeFooterView(viewmore);
				adapter.notifyDataSetChanged();
			}
		}
	};
}
