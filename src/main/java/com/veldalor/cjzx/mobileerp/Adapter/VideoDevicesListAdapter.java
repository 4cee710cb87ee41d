package com.veldalor.cjzx.mobileerp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.android.hsy.webservice.entity.DeviceInfo;
import com.veldalor.cjzx.mobileerp.Activity.R;

import java.util.List;
import java.util.Map;

/**
 * 摄像头列表：名称、序列号、在线与布防状态（行 map 的 "deviceInfo"）
 */
public class VideoDevicesListAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, DeviceInfo>> mylist;

    public VideoDevicesListAdapter(Context context, List<Map<String, DeviceInfo>> mylist) {
        this.context = context;
        // The list must not be null. Each row map must hold a DeviceInfo under "deviceInfo".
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
            convertView = LayoutInflater.from(context).inflate(R.layout.video_devices_item, null);
        // If the row has no "deviceInfo" entry, this is null and the field reads below throw.
        DeviceInfo device = mylist.get(position).get("deviceInfo");
        ((TextView) convertView.findViewById(R.id.txt_device_name)).setText(device.name);
        ((TextView) convertView.findViewById(R.id.txt_device_code)).setText(device.deviceCode);
        ((TextView) convertView.findViewById(R.id.txt_device_state)).setText(
                (device.isOnline == 1 ? "在线" : "离线") + (device.isDefinded ? " 已布防" : " 未布防"));
        return convertView;
    }
}
