/*
 * Lists the goods linked to one electronic scale and lets the user tap one to edit its price. The
 * scale object and its id come in as intent extras. Each onResume reloads the list on a worker
 * thread and posts the result to a handler on the main thread, which swaps the rows into the
 * adapter's list. A tap opens EditGoodsPriceActivity with the chosen goods and the scale.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Dao.JointCommoditiesListDao;
import com.veldalor.cjzx.mobileerp.model.BalanceGoodsData;
import com.veldalor.cjzx.mobileerp.model.BalanceGoodsListData;
import com.veldalor.cjzx.mobileerp.model.ElectronicScaleData;

import java.util.ArrayList;
import java.util.List;

/** 电子秤上的联动商品；点击修改单价 */
public class JointCommoditiesActivity extends BaseActivity2 {
    /**
     * The adapter's backing list; it is changed only in handleMessage on the main thread, followed
     * by notifyDataSetChanged.
     */
    private final List<BalanceGoodsData> data = new ArrayList<BalanceGoodsData>();
    private ArrayAdapter<BalanceGoodsData> adapter;
    private String scaleID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_scale);
        // The layout is shared with the scale screen, so its shop and user buttons are hidden
        // here.
        findViewById(R.id.change_shop).setVisibility(View.GONE);
        findViewById(R.id.change_user).setVisibility(View.GONE);
        // Both extras are required: a missing scaleModel throws at the setTitle call, and scaleID
        // is the key that onResume queries by.
        final ElectronicScaleData scale = (ElectronicScaleData) getIntent().getSerializableExtra("scaleModel");
        scaleID = getIntent().getStringExtra("scaleID");
        actionBar.setTitle("联动商品(" + scale.getScaleName() + ")");
        adapter = new ArrayAdapter<BalanceGoodsData>(this, R.layout.joint_goods_item, R.id.txt_goods_name, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView puts toString into txt_goods_name; the lines below overwrite it
                // and fill the PLU and price views.
                View row = super.getView(position, convertView, parent);
                BalanceGoodsData goods = data.get(position);
                ((TextView) row.findViewById(R.id.txt_goods_name)).setText(goods.getGoodsName());
                ((TextView) row.findViewById(R.id.txt_plu)).setText("PLU " + goods.getPluNo());
                ((TextView) row.findViewById(R.id.txt_price)).setText(goods.getUnit() + "元");
                return row;
            }
        };
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JointCommoditiesActivity.this, EditGoodsPriceActivity.class);
                intent.putExtra("goodsModel", data.get(position));
                intent.putExtra("scaleModel", scale);
                startActivity(intent);
            }
        });
    }

    /** 每次回到本界面都重新读取，显示修改后的单价 */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs the DAO query off the main thread on every resume, so prices changed in the edit
        // screen show up on return.
        new Thread() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.obj = JointCommoditiesListDao.getJointCommoditiesList("Get.BalanceGoods", scaleID);
                handler.sendMessage(msg);
            }
        }.start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BalanceGoodsListData list = (BalanceGoodsListData) msg.obj;
            // A null reply leaves the old rows in place instead of clearing the list.
            if (list != null && list.getBalanceGoods() != null) {
                // Fills the same list in place because the adapter holds this reference; assigning
                // a new list would leave it stale.
                data.clear();
                data.addAll(list.getBalanceGoods());
                adapter.notifyDataSetChanged();
            }
        }
    };
}
