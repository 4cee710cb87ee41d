package com.veldalor.cjzx.mobileerp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.model.ElectronicScaleData;

import java.util.List;

/**
 * 电子秤列表：名称、IP、在线状态
 */
public class ElectronicScaleListAdapter extends BaseAdapter {
    private Context context;
    private List<ElectronicScaleData> mylist;

    public ElectronicScaleListAdapter(Context context, List<ElectronicScaleData> mylist) {
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.electronic_scale_item, null);
        ElectronicScaleData scale = mylist.get(position);
        ((TextView) convertView.findViewById(R.id.txt_scale_name)).setText(scale.getScaleName());
        ((TextView) convertView.findViewById(R.id.txt_scale_ip)).setText(scale.getScaleIP());
        ((TextView) convertView.findViewById(R.id.txt_scale_state)).setText(scale.getScaleStateName());
        return convertView;
    }
}
