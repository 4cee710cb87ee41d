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

/**
 * 销售订单列表：单号、时间、商品数、金额
 */
public class OrderListAdapter extends BaseAdapter {
    private Context context;//运行上下文
    private List<Map<String, String>> orderList;//订单集合，可能为null

    public OrderListAdapter(Context context, List<Map<String, String>> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
            holder = new ViewHolder();
            holder.orderId = (TextView) convertView.findViewById(R.id.txt_order_id);
            holder.orderDate = (TextView) convertView.findViewById(R.id.txt_order_date);
            holder.orderCount = (TextView) convertView.findViewById(R.id.txt_order_count);
            holder.orderMoney = (TextView) convertView.findViewById(R.id.txt_order_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> order = orderList.get(position);
        holder.orderId.setText(order.get("SalesID"));
        holder.orderDate.setText(order.get("PayDate"));
        holder.orderCount.setText(order.get("GoodsCount") + "种商品");
        holder.orderMoney.setText(order.get("TotalMoney") + "元");
        return convertView;
    }

    private class ViewHolder {
        TextView orderId;
        TextView orderDate;
        TextView orderCount;
        TextView orderMoney;
    }
}
