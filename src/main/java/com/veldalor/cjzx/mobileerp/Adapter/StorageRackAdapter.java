package com.veldalor.cjzx.mobileerp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.model.ShelfData;

import java.util.List;

/**
 * 货架列表：货架名称和编号
 */
public class StorageRackAdapter extends BaseAdapter {
    private Context context;
    private List<ShelfData> mylist;

    public StorageRackAdapter(Context context, List<ShelfData> mylist) {
        this.context = context;
        // The list must not be null, because getCount reads its size directly.
        this.mylist = mylist;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
        ShelfData shelf = mylist.get(position);
        ((TextView) convertView).setText(shelf.getShelfName() + "（" + shelf.getShelfID() + "）");
        return convertView;
    }
}
