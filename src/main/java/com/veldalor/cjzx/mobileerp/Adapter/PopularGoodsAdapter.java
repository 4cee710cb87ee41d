/*
 * Binds goods rows from string maps into goods_stock_unsalable_item rows showing name, stock
 * amount and sell amount, with the goods ID kept as the name view's tag. Row views are recycled
 * through a holder stored in each view's tag. addMore appends another batch to the held list and
 * refreshes the attached list view.
 */
package com.veldalor.cjzx.mobileerp.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.R;

import java.util.List;
import java.util.Map;

/**
 * 商品信息筛选适配器.
 *
 */
public class PopularGoodsAdapter extends BaseAdapter {
    private Context context;

    /**
     * The adapter works on this exact list, not a copy.
     */
    private List<Map<String, String>> mylist;
    private int type;
    public PopularGoodsAdapter(Context context, List<Map<String, String>> mylist){
        this.context=context;
        this.mylist=mylist;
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

    /**
     * Order is kept: the new maps follow the ones already shown.
     */
    public void addMore(List<Map<String, String>> addlist) {
        mylist.addAll(addlist);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated only when nothing is offered for reuse; its text views are
        // looked up once and cached in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_stock_unsalable_item, null);
            holder = new ViewHolder();
            holder.goodsName=(TextView)convertView.findViewById(R.id.txt_goods_name);
            holder.unsalableDay=(TextView) convertView.findViewById(R.id.txt_unsalable_day);
            holder.sellAmount=(TextView)convertView.findViewById(R.id.txt_sell_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.goodsName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.unsalableDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.sellAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.goodsName.setText(mylist.get(position).get("GoodsName"));
        holder.goodsName.setTag(mylist.get(position).get("GoodsID"));
        // The layout's day column carries the stock amount here and the amount column carries the
        // sell amount, both shown raw without a unit.
        holder.unsalableDay.setText(mylist.get(position).get("StockAmount"));
        holder.sellAmount.setText(mylist.get(position).get("SellAmount"));
        return convertView;
    }

    /**
     * stockAmount stays null; only the three fields found in the layout are set.
     */
    private class ViewHolder {
        TextView goodsName;
        TextView stockAmount;
        TextView unsalableDay;
        TextView sellAmount;
    }
}
