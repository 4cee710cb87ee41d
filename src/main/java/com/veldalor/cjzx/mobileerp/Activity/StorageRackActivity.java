/*
 * Lists the shelves for a stock check and opens the detail screen for the shelf the user taps. The
 * check ID and type arrive as intent extras and are passed on unchanged along with the tapped
 * shelf's ID. The shelf list is fetched on a background thread into the shared field
 * shelfListData, and the handler, on the UI thread, closes the progress dialog and binds the list.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldalor.cjzx.mobileerp.Adapter.StorageRackAdapter;
import com.veldalor.cjzx.mobileerp.Dao.CheckStockDetailDao;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.model.ShelfListData;

public class StorageRackActivity extends BaseActivity2 {
    //数据
    private ShelfListData shelfListData;
    private StorageRackAdapter storageRackAdapter;
    private String checkID;
    private String checkType;

    //控件
    private ListView listView;

    private ProgressDialog pd = null;

    private final int CHICK_STORAGE_LIST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storage_rack);
        actionBar.setTitle(MySettings.shopName == null ? "货架列表" : "货架列表(" + MySettings.shopName + ")");
        checkID = getIntent().getStringExtra("CheckID");
        checkType = getIntent().getStringExtra("CheckType");
        initView();
        getStorageRackList();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.list_storage);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(StorageRackActivity.this, CheckStockDetailActivity.class);
                intent.putExtra("CheckID", checkID);
                // Position i indexes the same list the adapter was built from, so the tapped row
                // maps to its shelf.
                intent.putExtra("ShelfID", shelfListData.getShelfList().get(i).getShelfID());
                intent.putExtra("CheckType", checkType);
                startActivity(intent);
            }
        });
    }

    private void getStorageRackList() {
        pd = ProgressDialog.show(StorageRackActivity.this,
                getResources().getString(
                        R.string.message_title), getResources().getString(
                        R.string.message_info));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message carries only its code; the result is handed over through
                // shelfListData, assigned before the message is sent.
                Message msg = handler.obtainMessage();
                msg.what = CHICK_STORAGE_LIST;
                CheckStockDetailDao checkStockDetailDao = new CheckStockDetailDao();
                shelfListData = checkStockDetailDao.getStorageRackList("Get.ShelfInfo");
                handler.sendMessage(msg);
            }
        }).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pd != null) {
                pd.dismiss();
            }
            switch (msg.what) {
                case CHICK_STORAGE_LIST:
                    // A null result leaves the list without an adapter, showing nothing and giving
                    // the user no message.
                    if (shelfListData != null) {
                        storageRackAdapter = new StorageRackAdapter(StorageRackActivity.this,
                                shelfListData.getShelfList());
                        listView.setAdapter(storageRackAdapter);
                    }
                    break;
            }
        }
    };
}
