/*
 * Lists the electronic scales for the shop and user held in MySettings. The list is fetched on a
 * worker thread with the "Get.ESList" method, and a main-thread handler copies the result into the
 * list that the adapter already holds. Tapping a scale opens the goods screen with that scale's ID
 * and its whole model. Two header actions leave this screen: one switches shop, the other resets
 * the stored login and returns to the login screen.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.R;
import com.veldalor.cjzx.mobileerp.Adapter.ElectronicScaleListAdapter;
import com.veldalor.cjzx.mobileerp.Dao.ElectronicScaleListDao;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.model.ElectronicScaleData;
import com.veldalor.cjzx.mobileerp.model.ElectronicScaleListData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**电子秤
 */
public class ElectronicScaleActivity extends BaseActivity2 implements View.OnClickListener {
    private ElectronicScaleListAdapter adapter;
    private ListView listView;
    private TextView changeShopView,changeUserView;
    /**
     * The adapter keeps this same list instance, so it must be changed in place and never
     * reassigned.
     */
    private List<ElectronicScaleData> data;
    private ExecSql execsql;

    //初始化 UI
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_scale);
        actionBar.setTitle("电子称列表");
        initView();
        initData();
    }

    //数据初始化
    private void initData() {
        data = new ArrayList<ElectronicScaleData>();
        // The adapter is attached to an empty list first, so the screen shows an empty list until
        // the fetch returns.
        adapter = new ElectronicScaleListAdapter(this, data);
        listView.setAdapter(adapter);
        new Thread() {
            @Override
            public void run() {
                super.run();
                ElectronicScaleListData electronicScaleListData = ElectronicScaleListDao.getElectronicScaleList("Get.ESList",MySettings.shopGuid,MySettings.user_id);
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = electronicScaleListData;
                handler.sendMessage(msg);
            }
        }.start();
    }

    //初始化 UI
    private void initView() {
        execsql = ExecSql.getExecSql(this);
        listView = (ListView) findViewById(R.id.list_view);
        changeShopView = (TextView) findViewById(R.id.change_shop);
        changeUserView = (TextView) findViewById(R.id.change_user);
        changeShopView.setOnClickListener(this);
        changeUserView.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(ElectronicScaleActivity.this,JointCommoditiesActivity.class);
                // Each item passes both the scale ID and the full serialized scale; the model is
                // passed under the same "scaleModel" key that the price editor reads.
                intent.putExtra("scaleID",data.get(position).getScaleID());
                intent.putExtra("scaleModel",data.get(position));//单个电子秤 详情
                ElectronicScaleActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.change_shop:
                // ShopList_Dialog receives its mode through this static field rather than an
                // intent extra, so the field must be set before the dialog starts.
                ShopList_Dialog.type = 5;
                Intent intent=new Intent(this,ShopList_Dialog.class);
                startActivity(intent);
                finish();
                break;
            case R.id.change_user:
                // The username is read before the user table is deleted, because it cannot be read
                // afterwards.
                Map<String, String> map = execsql.getUserInfo();
                String userName = null;
                if (map != null) {
                    if (map.get("username") != null)
                        userName = map.get("username");
                }
                //账号重置
                execsql.deleteTable("t_user");
                // The user row is rebuilt with the saved username and an empty third value, so
                // only the username survives the reset.
                execsql.SetReplaceUser("1", userName, "");
                Intent intent2 = new Intent(this, Login.class);
                startActivity(intent2);
                finish();
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {//耗时操作返回后回调
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A null result leaves the current list as it is.
                    if (msg.obj != null) {
                        ElectronicScaleListData scaleListData = (ElectronicScaleListData) msg.obj;
                        // Clearing and refilling the shared list, and then notifying, updates the
                        // adapter without creating a new one.
                        data.clear();
                        data.addAll(scaleListData.getESList());
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
}
