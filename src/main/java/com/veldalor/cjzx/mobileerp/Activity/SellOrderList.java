/*
 * Lists sales order rows for the title and time range passed in the launching intent. onCreate
 * reads the extras and starts GetOrderListMothed, which calls the DAO on a worker thread and posts
 * the result as message 0. The handler builds the adapter on the main thread and closes the
 * progress dialog.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.veldalor.cjzx.mobileerp.R;
import com.veldalor.cjzx.mobileerp.Adapter.OrderListAdapter;
import com.veldalor.cjzx.mobileerp.Dao.SellOrderDao;

import java.util.List;
import java.util.Map;

/**
 * 订单列表
 */
public class SellOrderList extends BaseActivity {
    private String startTime;
    private String endTime;
    private List<Map<String, String>> mylistmap;
    private Bundle mybundle;
    private SellOrderDao selldao;
    private ListView mylistview;
    private OrderListAdapter orderadapter;
    private ProgressDialog pd;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sellorderlist);
        super.setTitle();
        context = this;
        // The range comes only from the intent extras set by SellOrder. If they are missing, both
        // values are null.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        mylistview = (ListView) findViewById(R.id.lw_orderlist);
        selldao = new SellOrderDao();
        titleView.setText(getIntent().getStringExtra("title"));
        btnBack.setVisibility(View.VISIBLE);
        GetOrderListMothed();
    }

    private void GetOrderListMothed() {
        // The dialog stays up until the handler finishes binding the result.
        pd = ProgressDialog.show(SellOrderList.this, this.getResources().getString(R.string.message_title), this.getResources().getString(R.string.message_info));
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                // The range is joined as start + "|" + end, with "sell" as the third argument, and
                // the returned list becomes msg.obj.
                msg.obj = selldao.GetOrderList("Get.AllGoodsSaleList", startTime + "|" + endTime, "sell");
                myhandler.sendMessage(msg);
            }
        }).start();
    }

    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Unchecked cast of the DAO result. The adapter is rebuilt from the whole list
                    // each time.
                    mylistmap = (List<Map<String, String>>) msg.obj;
                    orderadapter = new OrderListAdapter(context, mylistmap);
                    mylistview.setAdapter(orderadapter);

                    break;
            }
            // Dismissed after the switch, so the dialog closes whatever message code arrives.
            pd.dismiss();
        }
    };
}
