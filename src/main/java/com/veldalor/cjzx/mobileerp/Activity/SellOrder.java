/*
 * Sales dashboard with five clickable chart panels: day, week, month, quarter and year. The
 * quarter and year charts are drawn in onCreate from fixed arrays in this class. The day, week and
 * month charts are filled by CallWCF, which runs three DAO requests one after another on a worker
 * thread and posts each result to myhandler with code 1, 2 or 3. Tapping a panel computes that
 * period's range with MyCalendar and opens SellOrderList with a title and the start and end times.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veldalor.cjzx.mobileerp.R;
import com.veldalor.cjzx.mobileerp.Dao.SellOrderDao;
import com.veldalor.cjzx.mobileerp.Utils.MyCalendar;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;

import java.util.Calendar;
import java.util.LinkedList;

/*
 * 销售管理activity类
 */
public class SellOrder extends BaseActivity {
    private MyChartView myCharview;
    private Context context;
    private LinearLayout daystatisticslayout;
    private LinearLayout monthlystatisticslayout;
    private LinearLayout quarterstatisticslayout;
    private LinearLayout weekstatisticslayout;
    private LinearLayout yearsstatisticslayout;
    private Intent intent;

    private String startTime;
    private String endTime;
    private ProgressDialog pd;
    private SellOrderDao mysellorderdao;
    private Calendar calendar;


    Integer[] day_total = {30, 33, 20, 14, 21, 10, 75, 65, 82, 85, 77, 90, 65, 36, 52, 45, 70, 76, 71, 76, 55, 43, 70, 75};
    Integer[] week_total = {50, 40, 30, 41, 60, 75, 80};
    Integer[] month_total = {0, 70, 33, 40, 60, 31, 23, 65, 42, 63, 56, 1, 70, 36, 52, 45, 61, 46, 71, 66, 55, 43, 45, 48, 53, 66, 68, 45, 65, 69};
    /**
     * quarter_total and years_total are the series charted in onCreate. Each chart receives a list
     * of series arrays, so every list below holds one array.
     */
    Integer[] quarter_total = {50, 40, 30, 70};
    Integer[] years_total = {30, 70, 33, 40, 60, 31, 23, 65, 42, 63, 56, 90};


    /**
     * Per-period lists of series handed to MyChartView. The day, week and month lists are filled
     * by the handler when data arrives.
     */
    LinkedList<Integer[]> monthlylist = new LinkedList<Integer[]>();
    LinkedList<Integer[]> daylist = new LinkedList<Integer[]>();
    LinkedList<Integer[]> weeklist = new LinkedList<Integer[]>();
    LinkedList<Integer[]> quarterlist = new LinkedList<Integer[]>();
    LinkedList<Integer[]> yearslist = new LinkedList<Integer[]>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.sellorder);
        super.setTitle();
        titleView.setText(MySettings.shopName == null ? "销售管理" : "销售管理(" + MySettings.shopName + ")");
        btnBack.setVisibility(View.VISIBLE);
        mysellorderdao = new SellOrderDao();
        daystatisticslayout = (LinearLayout) findViewById(R.id.day_sales_statistics);
        weekstatisticslayout = (LinearLayout) findViewById(R.id.week_sales_statistics);
        monthlystatisticslayout = (LinearLayout) findViewById(R.id.monthly_sales_statistics);
        quarterstatisticslayout = (LinearLayout) findViewById(R.id.quarter_sales_statistics);
        yearsstatisticslayout = (LinearLayout) findViewById(R.id.years_sales_statistics);
        daystatisticslayout.setOnClickListener(lisenter);
        weekstatisticslayout.setOnClickListener(lisenter);
        monthlystatisticslayout.setOnClickListener(lisenter);
        quarterstatisticslayout.setOnClickListener(lisenter);
        yearsstatisticslayout.setOnClickListener(lisenter);
        // The quarter chart is built from its fixed four-value series and added as a child of its
        // clickable layout.
        quarterlist.add(quarter_total);
        quarterstatisticslayout.addView(new MyChartView(context, quarterlist, Color.argb(255, 30, 146, 80), 80, 4, 1));

        // The year chart follows the same pattern with the twelve-value series.
        yearslist.add(years_total);
        yearsstatisticslayout.addView(new MyChartView(context, yearslist, Color.argb(255, 126, 2, 242), 25, 12, 1));
        // Shown before the worker thread starts. The handler dismisses it when the first of the
        // three results arrives.
        pd = ProgressDialog.show(context, this.getResources().getString(R.string.message_title), this.getResources().getString(R.string.message_info));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The three blocking DAO requests run here, off the UI thread.
                CallWCF();
            }
        }).start();
        calendar = Calendar.getInstance();//日历对象
    }

    /**
     * Every case stores its range in startTime and endTime, then passes the title and both times
     * as the extras that SellOrderList reads in its onCreate.
     */
    private View.OnClickListener lisenter = new View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.day_sales_statistics://日统计
                    startTime = MyCalendar.getData();
                    endTime = MyCalendar.getAfterData();
                    intent.setClass(context, SellOrderList.class);
                    intent.putExtra("title", "日统计");
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    startActivity(intent);
                    break;
                case R.id.monthly_sales_statistics://月统计
                    startTime = MyCalendar.getStartMonthly();
                    endTime = MyCalendar.getEndMonthly();
                    intent.setClass(context, SellOrderList.class);
                    intent.putExtra("title", "月统计");
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    startActivity(intent);

                    break;
                case R.id.quarter_sales_statistics://季度统计
                    startTime = MyCalendar.getStartQuarter();
                    endTime = MyCalendar.getEndQuarter();
                    intent.setClass(context, SellOrderList.class);
                    intent.putExtra("title", "季统计");
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    startActivity(intent);
                    break;
                case R.id.week_sales_statistics://周统计
                    startTime = MyCalendar.getWeekStart();
                    endTime = MyCalendar.getWeekEnd();
                    intent.setClass(context, SellOrderList.class);
                    intent.putExtra("title", "周统计");
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    startActivity(intent);
                    break;
                case R.id.years_sales_statistics://年统计
                    startTime = MyCalendar.getStartYear();
                    endTime = MyCalendar.getEndYear();
                    intent.setClass(context, SellOrderList.class);
                    intent.putExtra("title", "年统计");
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Runs on the main thread. msg.obj is cast to Integer[], so a DAO result of any other non-null
     * type would throw ClassCastException.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pd.dismiss();
            // A null result shows a retry toast, and that period's chart is not added.
            if (msg.obj != null) {
                // Codes match CallWCF: 1 is the day chart, 2 the week chart and 3 the month chart.
                // Each new chart view is appended to its layout.
                switch (msg.what) {
                    case 1:
                        daylist.add((Integer[]) msg.obj);
                        daystatisticslayout.addView(new MyChartView(context, daylist, Color.argb(255, 242, 121, 2), 0, 12, 2));
                        break;
                    case 2:
                        weeklist.add((Integer[]) msg.obj);
                        weekstatisticslayout.addView(new MyChartView(context, weeklist, Color.argb(255, 2, 146, 19), 50, 7, 1));
                        break;
                    case 3:
                        monthlylist.add((Integer[]) msg.obj);
                        monthlystatisticslayout.addView(new MyChartView(context, monthlylist, Color.argb(255, 2, 146, 199), 0, 30, 1));
                }
            } else
                Toast.makeText(SellOrder.this, "请求失败请重试！", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Requests run in order and each result is posted as soon as it returns, so the day chart can
     * appear while the week request is still running. An exception skips all later requests.
     */
    private void CallWCF() {
        try {
            // Each result gets its own Message object, because a message already queued to the
            // handler cannot be sent again.
            Message msg = new Message();
            msg.what = 1;//日统计
            // All three periods use the same DAO method, selected by the remote method name
            // string.
            msg.obj = mysellorderdao.getStatisticsDays("Get.GoodsSaleStatisticsDays");
            myhandler.sendMessage(msg);

            Message weekmsg = new Message();
            weekmsg.what = 2;//周统计
            weekmsg.obj = mysellorderdao.getStatisticsDays("Get.GoodsSaleStatisticsWeeks");
            myhandler.sendMessage(weekmsg);

            Message monthmsg = new Message();
            monthmsg.what = 3;//月统计
            monthmsg.obj = mysellorderdao.getStatisticsDays("Get.GoodsSaleStatisticsMonth");
            myhandler.sendMessage(monthmsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
