/*
 * Feeds a list view with goods rows taken from a list of string maps, choosing one of two row
 * layouts by the type given at construction. With type 1 each row shows the name, a day count and
 * a sell amount with its unit. With type 0 it shows the name and a stock amount with its unit.
 * Rows are recycled through a holder kept in the view's tag, and addMore appends another page to
 * the same list and refreshes the view. Any other type value binds nothing and returns convertView
 * as it was passed in.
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
public class GoodsStockWarnAdapter extends BaseAdapter {
    private Context context;

    /**
     * The adapter keeps this reference, not a copy, so addMore writes into the caller's list.
     */
    private List<Map<String, String>> mylist;
    /**
     * Picks the row layout in getView: 1 for the day-count row, 0 for the stock row.
     */
    private int type;
    public GoodsStockWarnAdapter(Context context, List<Map<String, String>> mylist,int type){
        this.context=context;
        this.mylist=mylist;
        this.type=type;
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
     * Appends to the held list and asks the list view to redraw; the passed list must not be null.
     */
    public void addMore(List<Map<String, String>> addlist) {
        mylist.addAll(addlist);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(type==1){
            ViewHolder holder;
            // The layout is inflated and its text views looked up only once per row view; recycled
            // views bring their holder back through the tag.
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
            // Keeps the goods ID on the name view so whoever handles the row can read it back from
            // the view.
            holder.goodsName.setTag(mylist.get(position).get("GoodsID"));
            // The day count arrives as text such as "12.7", is parsed as a float and cut to an
            // int, giving "12"; a missing or non-numeric value makes the parse throw.
            holder.unsalableDay.setText(""+(int)(Float.parseFloat(mylist.get(position).get("UnsalableDay"))));
            String unitType=mylist.get(position).get("UnitType");
            // The unit is appended unless it is absent or the literal text "null", so "5" with
            // "kg" shows "5kg" and "5" with "null" shows "5".
            holder.sellAmount.setText(mylist.get(position).get("SellAmount")+(unitType!=null&&!"null".equals(unitType)?unitType:""));
        }
        else if(type==0){
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.goods_stock_warning_item, null);
                holder = new ViewHolder();
                holder.goodsName=(TextView)convertView.findViewById(R.id.txt_goods_name);
                holder.stockAmount=(TextView) convertView.findViewById(R.id.txt_stock_amount);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.goodsName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.stockAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.goodsName.setText(mylist.get(position).get("GoodsName"));
            holder.goodsName.setTag(mylist.get(position).get("GoodsID"));
            // As above, a missing unit or the text "null" is left out.
            String unitType=mylist.get(position).get("UnitType");
            holder.stockAmount.setText(mylist.get(position).get("StockAmount")+(unitType!=null&&!"null".equals(unitType)?unitType:""));
        }

        return convertView;
    }

    /**
     * Holds the views of one row; each layout fills only the fields it has, so stockAmount stays
     * null in type 1 rows and unsalableDay and sellAmount stay null in type 0 rows.
     */
    private class ViewHolder {
        TextView goodsName;
        TextView stockAmount;
        TextView unsalableDay;
        TextView sellAmount;
    }
}
