/*
 * Lets the user change the unit price of one goods item on an electronic scale. The scale and
 * goods objects arrive as serialized intent extras, and the screen shows the goods name and its
 * price to two decimals. On the update button, a non-empty price is written into the goods object
 * and sent from a worker thread. The result map is stored in a field, and a message is then posted
 * to a handler on the main thread, which reads that map and either closes the screen or reports
 * failure.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalor.cjzx.mobileerp.R;
import com.veldalor.cjzx.mobileerp.Dao.JointCommoditiesListDao;
import com.veldalor.cjzx.mobileerp.model.BalanceGoodsData;
import com.veldalor.cjzx.mobileerp.model.ElectronicScaleData;

import java.util.Map;

/**
 * 修改 电子秤 商品单价 Activity
 */
public class EditGoodsPriceActivity extends BaseActivity2 implements View.OnClickListener{

    private TextView goodsNameView;//商品名
    private TextView goodsPriceView;//商品单价
    private EditText editText;
    private BalanceGoodsData balanceGoodsData;//商品数据
    private ElectronicScaleData electronicScaleData;//电子秤数据
    /**
     * Written by the worker thread and read by the handler only after the worker's message
     * arrives, so the handler sees the finished value.
     */
    private Map<String, String> resultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_price);
        actionBar.setTitle("修改价格");
        initView();
        initData();
    }

    //初始化商品数据
    private void initData() {
        goodsNameView.setText(balanceGoodsData.getGoodsName());
        // The unit is parsed as a double, so a stored value of "12.5" shows as "12.50元"; a
        // non-numeric unit makes Double.valueOf throw.
        goodsPriceView.setText(String.format("%.2f",Double.valueOf(balanceGoodsData.getUnit())) + "元");
    }

    //初始化 UI
    private void initView() {
        goodsNameView = (TextView) findViewById(R.id.name_tv);
        goodsPriceView = (TextView) findViewById(R.id.price_tv);
        editText = (EditText) findViewById(R.id.price_tv_1);
        // Both objects must be present as extras, because initData and the update both dereference
        // them without a null check.
        electronicScaleData = (ElectronicScaleData) getIntent().getSerializableExtra("scaleModel");
        balanceGoodsData = (BalanceGoodsData) getIntent().getSerializableExtra("goodsModel");
    }

    /**@函数功能 按钮点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.update_bt://修改
                String price = editText.getText().toString().trim();
                // Only an empty entry after trimming is rejected; any other text goes to the
                // update unchanged.
                if (price == null || price == "" || "".equals(price)){
                    Toast.makeText(this,"请输入正确的价格",Toast.LENGTH_LONG).show();
                } else {
                    updateGoodsPrice(price);//修改价格
                }
                break;
        }
    }

    //修改商品单价
    private void updateGoodsPrice(String price) {
        // The new price is set on the shared goods object before the request, so the sent object
        // carries it; the local object keeps it even if the server reports failure.
        balanceGoodsData.setUnit(price);
        new Thread() {
            @Override
            public void run() {
                super.run();
                resultData = JointCommoditiesListDao.updateBalanceGoodsPrice("Upload.BalanceOfGoods",balanceGoodsData,electronicScaleData);
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Created during construction on the main thread, so the handler runs there and may touch
     * views and show toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (resultData != null && !resultData.isEmpty()) {
                        String resultFlag = resultData.get("ResultFlag");
                        if (resultFlag != null && !"".equals(resultFlag)) {
                            // A ResultFlag of "1" counts as success and closes this screen; any
                            // other non-empty flag shows the failure toast.
                            if ("1".equals(resultFlag)) {
                                Toast.makeText(EditGoodsPriceActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                                EditGoodsPriceActivity.this.finish();
                            } else {
                                Toast.makeText(EditGoodsPriceActivity.this, "修改失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(EditGoodsPriceActivity.this, "修改失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
