/*
 * Lists sold goods from string maps, with each row showing the goods name, its total sales money
 * and its unit, and the goods ID kept as the name view's tag. Rows are recycled through a holder
 * stored in each view's tag. addMoreData appends a page to the held list and ResetData replaces
 * it; both redraw the list view.
 */
package com.veldalor.cjzx.mobileerp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.R;

import java.util.List;
import java.util.Map;

public class SellManageListAdapter extends BaseAdapter {
    private Context context;//运行上下文
    private List<Map<String, String>> sellManageList;    //信息集合

    /**
     * The no-argument form leaves context and list null, so only the two-argument constructor
     * gives a working adapter.
     */
    public SellManageListAdapter() {}
    //构造器
    public SellManageListAdapter(Context context, List<Map<String, String>> tSellManageList) {
        this.context = context;
        this.sellManageList = tSellManageList;
    }


    @Override
    public int getCount() {
        int count = 0;
        if (sellManageList.size() > 0) {
            count = sellManageList.size();
        }
        return count;
    }


    @Override
    public Object getItem(int arg0) {
        return sellManageList.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Adds after the existing rows, changing the list passed to the constructor in place.
     */
    public void addMoreData(List<Map<String, String>> moreStatus) {
        sellManageList.addAll(moreStatus);
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference without copying, so the caller's new list becomes the adapter's data.
     */
    public void ResetData(List<Map<String, String>> moreStatus) {
        sellManageList = moreStatus;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // New row views are inflated once and their text views cached; recycled ones are read back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sell_manage_list_item, null);
            holder = new ViewHolder();
            holder.goodsName=(TextView)convertView.findViewById(R.id.goodsname);
            holder.goodsSalesMoney = (TextView)convertView.findViewById(R.id.goods_sales_money);
            holder.goodsUnit = (TextView)convertView.findViewById(R.id.goodsUnit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.goodsName.setText(sellManageList.get(position).get("GoodsName"));
        holder.goodsName.setTag(sellManageList.get(position).get("GoodsID"));
        // A space is appended to the amount; a missing total shows as "null ".
        holder.goodsSalesMoney.setText(sellManageList.get(position).get("GoodsTotalMoney") + " ");
        // The unit is set as given, so a missing UnitType leaves the view empty.
        holder.goodsUnit.setText(sellManageList.get(position).get("UnitType"));

        return convertView;
    }

    private class ViewHolder {
        TextView goodsName;
        TextView goodsSalesMoney;
        TextView goodsUnit;
    }
}
