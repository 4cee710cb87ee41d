/*
 * Shows a paged list of goods sales statistics for a chosen time range, with a sales total above
 * it. onCreate sets the current quarter as the default range and loads page 1. bindSellOrdersList
 * fetches a page on a worker thread into the shared field sellOrderList, then posts message 1
 * (replace the list) or 2 (append to it), chosen by boolAdd. The handler applies the result on the
 * main thread and adds or removes the "more" footer. The scroll listener requests the next page,
 * and onClick_sellStatistics resets the range and page.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalor.cjzx.mobileerp.R;
import com.veldalor.cjzx.mobileerp.Adapter.SellManageListAdapter;
import com.veldalor.cjzx.mobileerp.Dao.SellOrderDao;
import com.veldalor.cjzx.mobileerp.Utils.MyCalendar;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.View.ConstrastChart;

import java.util.List;
import java.util.Map;

/**
 * 销售管理
 */
public class SellManage extends BaseActivity {

    /**
     * Only created for first-page loads (boolAdd true); the handler dismisses it on every message.
     */
    private ProgressDialog sellOrderProDialog;
    private Context context;
    private String startTime;//开始时间
    private String endTime;//结束时间

    private ListView sellOrderListView;
    private TextView txtSalesAllAmount;//销售总额
    private TextView txtSalesAllAmountId;
    private List<Map<String, String>> sellOrderList;
    private String strPrompt;
    private RadioButton monthRadioButton;
    private SellOrderDao sellOrderDao;
    private SellManageListAdapter sellManageListAdapter;//适配器
    /**
     * True means the next load replaces the whole list and shows the dialog; false means it
     * appends a page. It decides message code 1 or 2.
     */
    private boolean boolAdd = true;
    /**
     * One-based page number passed to the DAO; reset to 1 when the range changes and increased by
     * the scroll listener.
     */
    private int pageIndex = 1;
    /**
     * Set before a fetch starts and cleared in the handler, so scrolling cannot request another
     * page while one is still loading.
     */
    private boolean loading;
    /**
     * Footer row inflated once and added or removed as needed; while it is attached, more pages
     * may exist.
     */
    private View viewmore;
    /**
     * Set to 1 for day and month ranges and to 2 for quarter and year ranges, matching the quarter
     * default used in onCreate.
     */
    public static int type = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sellmanage);
        super.setTitle();
        context = this;
        titleView.setText(MySettings.shopName == null ? "销售管理" : "销售管理(" + MySettings.shopName + ")");
        btnBack.setVisibility(View.VISIBLE);
        // Inflated without a parent so the same view can be attached as a list footer and detached
        // repeatedly.
        viewmore = this.getLayoutInflater().inflate(R.layout.moreitemsview, null);
        sellOrderDao = new SellOrderDao();
        monthRadioButton = (RadioButton) findViewById(R.id.monthly_sales_statistics);
        sellOrderListView = (ListView) findViewById(R.id.sellorderlistview);
        startTime = MyCalendar.getStartQuarter();
        endTime = MyCalendar.getEndQuarter();
        sellOrderListView.setOnScrollListener(OnScrollListener);//添加滚轮监听
        txtSalesAllAmountId = (TextView) findViewById(R.id.sales_All_Amount_Id);
        txtSalesAllAmount = (TextView) findViewById(R.id.sales_All_Amount);
        sellOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                // The footer row has no goods tag, so a click on it is ignored.
                if (arg1 == viewmore) // 加载更多
                    return;
                // The goods id comes from the tag on the row's goodsname view, not from its
                // visible text.
                String goodsID = ((TextView) arg1.findViewById(R.id.goodsname)).getTag().toString();
                Intent intent = new Intent(context, SelledGoodsInfor.class);
                Bundle b = new Bundle();
                b.putString("GoodsID", goodsID);
                CharSequence unitObj=((TextView) arg1.findViewById(R.id.goodsUnit)).getText();
                String unit="";
                if (unitObj!=null&&!unitObj.equals("null")){
                     unit=unitObj.toString();
                }
                // The unit goes to the next screen through this static field, not through the
                // intent extras, so it must be set before startActivity.
                ConstrastChart.unit=unit;
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        // First load with boolAdd still true and pageIndex 1, so it shows the dialog and replaces
        // the list.
        bindSellOrdersList();
        // Assigning this after the load has started is fine, because the handler runs on this same
        // main thread only after onCreate returns.
        strPrompt = getResources().getString(R.string.prompt_no_data);
        type = 2;
    }

    public void bindSellOrdersList() {
        if (boolAdd)//当加载更多不显示等待框
            sellOrderProDialog = ProgressDialog.show(context, getResources().getString(R.string.message_title), getResources().getString(R.string.message_info));
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message code is fixed before the blocking fetch, from the boolAdd value at
                // that moment.
                Message msg = sellManageHandler.obtainMessage();
                if (boolAdd) msg.what = 1;
                else msg.what = 2;
                // Requests 15 rows per page, with the range sent as one string such as start + "|"
                // + end. The result is written to the shared field that the handler reads.
                sellOrderList = sellOrderDao.GetGoodsSalesStatisticsList("Get.GoodsSalesStatisticsList", pageIndex, 15, startTime + "|" + endTime);
                sellManageHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread and can touch views.
     */
    private Handler sellManageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sellOrderProDialog.dismiss();
            loading = false;
            if (msg.what == 1) {
                if (sellOrderList != null && sellOrderList.size() > 0) {
                    sellOrderListView.setVisibility(View.VISIBLE);
                    // The total for the whole range is read from the first row's All_Sales_Amount
                    // entry.
                    txtSalesAllAmount.setText(sellOrderList.get(0).get("All_Sales_Amount"));
                    sellManageListAdapter = new SellManageListAdapter(context, sellOrderList);
                    // A full page suggests there may be more. For example, 15 rows keep or add the
                    // footer, while 9 rows remove it. The count check stops the footer from being
                    // added twice.
                    if (sellOrderList.size() >= 15) {//判断能不能加载更多,每次加载15条(默认)
                        if (sellOrderListView.getFooterViewsCount() == 0)
                            sellOrderListView.addFooterView(viewmore);
                    } else {
                        sellOrderListView.removeFooterView(viewmore);
                    }
                    // The footer is changed before setAdapter because older ListView versions only
                    // accept addFooterView before an adapter is set.
                    sellOrderListView.setAdapter(sellManageListAdapter);
                } else {
                    // With no rows, the list is hidden, the total shows 0 and the no-data prompt
                    // is shown.
                    sellOrderListView.setVisibility(View.GONE);
                    txtSalesAllAmount.setText("0");
                    Toast.makeText(context, strPrompt, Toast.LENGTH_LONG).show();
                }
            } else if (msg.what == 2) {//这是加载更多
                if (sellOrderList != null && sellOrderList.size() > 0) {
                    // Appends to the existing adapter. A page shorter than 15 rows is treated as
                    // the last one, so the footer is removed.
                    sellManageListAdapter.addMoreData(sellOrderList);
                    if (sellOrderList.size() < 15) {
                        sellOrderListView.removeFooterView(viewmore);
                    }
                } else {
                    // An empty or null page ends paging.
                    sellOrderListView.removeFooterView(viewmore);
                }
            }
        }
    };

    /**
     * 按所选时间段（日、月、季、年）重新加载销售统计
     *
     * @param view
     */
    public void onClick_sellStatistics(View view) {
        // startTime is cleared first. If the id matches no case, the reload runs with an empty
        // start and the previous end.
        startTime = "";
        switch (view.getId()) {
            case R.id.day_sales_statistics://日统计
                type = 1;
                startTime = MyCalendar.getData();
                endTime = MyCalendar.getAfterData();
                break;
            case R.id.monthly_sales_statistics://月统计
                type = 1;
                startTime = MyCalendar.getStartMonthly();
                endTime = MyCalendar.getEndMonthly();
                break;
            case R.id.quarter_sales_statistics://季度统计
                type = 2;
                startTime = MyCalendar.getStartQuarter();
                endTime = MyCalendar.getEndQuarter();
                break;
            case R.id.years_sales_statistics://年统计
                type = 2;
                startTime = MyCalendar.getStartYear();
                endTime = MyCalendar.getEndYear();
                break;
        }
        // A new range always starts again from page 1 in replace mode.
        boolAdd = true;
        pageIndex = 1;
        bindSellOrdersList();
    }


    /**
     * 给listView添加下滚监听
     */
    private AbsListView.OnScrollListener OnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires when scrolling stops with the "more" footer visible (getCount includes it).
            // Each trigger requests the next page, unless one is still loading.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loading && sellOrderListView.getFooterViewsCount() > 0
                    && view.getLastVisiblePosition() == view.getCount() - 1) {
                // Switches to append mode and moves to the next page before fetching.
                boolAdd = false;
                pageIndex++;
                bindSellOrdersList();
            }
        }

        @Override
        public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

        }
    };
}
