package com.veldalor.cjzx.mobileerp.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 商品预警下拉列表：每行一个预警类别名称
 */
public class GoodsWarningSpinnerAdapter extends ArrayAdapter<String> {

    public GoodsWarningSpinnerAdapter(String[] names, Context context) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
