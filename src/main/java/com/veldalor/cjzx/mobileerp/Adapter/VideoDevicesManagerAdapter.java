/*
 * Shows a list of devices, one row per entry, each with the device code and a check box whose
 * state comes from mChecked. The constructor sets up mChecked with one false entry per list item.
 * getView inflates a row the first time a position is shown, stores it in map, and returns that
 * same view for the position on later calls, ignoring the recycled view passed in. Each row reads
 * its DeviceInfo from the key "deviceInfo", and mChecked must stay as long as the list so that
 * getView can index it.
 */
package com.veldalor.cjzx.mobileerp.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mm.android.hsy.webservice.entity.DeviceInfo;
import com.veldalor.cjzx.mobileerp.Activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class VideoDevicesManagerAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, DeviceInfo>> mylist;
    /**
     * Public so that callers can read and change selections; index i holds the checked state of
     * list row i.
     */
    public List<Boolean> mChecked;
    /**
     * Row views keyed by position; nothing here removes an entry, so each position is inflated
     * only once.
     */
    public HashMap<Integer, View> map = new HashMap<Integer, View>();

    public VideoDevicesManagerAdapter(Context context,
                                      List<Map<String, DeviceInfo>> mylist
    ) {
        this.context = context;
        this.mylist = mylist;
        mChecked = new ArrayList<Boolean>();
        // Every row starts unchecked, and mChecked.get(position) in getView stays in range for the
        // list passed in.
        for (int i = 0; i < mylist.size(); i++) {
            mChecked.add(false);
        }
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Each position keeps its own cached row view
        if (map.get(position) == null) {
            view = LayoutInflater.from(context).inflate(R.layout.video_del_disarming_item, null);
            holder = new ViewHolder();

            holder.deviceCode = (TextView) view.findViewById(R.id.device_code);
            holder.checkBox = (CheckBox) view.findViewById(R.id.video_is_del_disarming);
            map.put(position, view);
            view.setTag(holder);
        } else {
            view = map.get(position);
            holder = (ViewHolder) view.getTag();
        }
        // The check state and text are set on every call, so a cached row still shows the current
        // mChecked value and device code.
        holder.checkBox.setChecked(mChecked.get(position));
        holder.deviceCode.setText(mylist.get(position).get("deviceInfo").deviceCode);
        return view;

    }

    private class ViewHolder {
        TextView deviceCode;
        CheckBox checkBox;
    }


}
