package com.veldalor.cjzx.mobileerp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 门店列表；行的 txt_title 显示门店名，tag 为 DepartmentID||ID
 */
public class ShopAdapter extends BaseAdapter {
    /**
     * Rows are inflated with a null parent, so layout_* attributes on the root of shop_item are
     * not applied.
     */
    private Context context;
    private List<Map<String, String>> mylist;

    public ShopAdapter(Context context, List<Map<String, String>> mylist) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.mylist = mylist == null ? new ArrayList<Map<String, String>>() : mylist;
    }

    @Override
    public int getCount() {
        return mylist.size();
    }

    @Override
    public Object getItem(int position) {
        return mylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so IDs change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_item, null);
        TextView title = (TextView) convertView.findViewById(R.id.txt_title);
        Map<String, String> shop = mylist.get(position);
        title.setText(shop.get("DepartmentName"));
        // Tag is "DepartmentID||ID", e.g. "12||34". A missing key shows up as "null", e.g.
        // "null||34".
        title.setTag(shop.get("DepartmentID") + "||" + shop.get("ID"));
        return convertView;
    }
}
