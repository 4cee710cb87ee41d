/*
 * Lists sales per goods category, with each row showing the category name, its money and that
 * money's share of a total as a percentage. Both amounts are read from string maps and parsed as
 * floats, with empty or missing values treated as 0. The share is rounded half up to two decimals
 * before display. The category ID is kept as the name view's tag. addMoreData appends rows to the
 * held list and ResetData replaces the list; both trigger a redraw.
 */
package com.veldalor.cjzx.mobileerp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class SellManageAdapter extends BaseAdapter {
    private Context context;//运行上下文
    private List<Map<String, String>> sellManageList;    //信息集合

    /**
     * Leaves context and list null; only the two-argument constructor sets the fields that
     * getCount and getView need.
     */
    public SellManageAdapter() {}
    //构造器
    public SellManageAdapter(Context context, List<Map<String, String>> tSellManageList) {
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
    public Object getItem(int position) {
        return sellManageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addMoreData(List<Map<String, String>> moreStatus) {
        sellManageList.addAll(moreStatus);
        notifyDataSetChanged();
    }

    /**
     * Swaps the reference, so the previous list is no longer read.
     */
    public void ResetData(List<Map<String, String>> moreStatus) {
        sellManageList = moreStatus;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SellManageAdapter.ViewHolder holder;

        // Views are inflated and looked up once per row view and then reused through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sellmanageitem, null);
            holder = new SellManageAdapter.ViewHolder();
            holder.category_type_name = (TextView) convertView.findViewById(R.id.category_type_name);
            holder.ratio = (TextView) convertView.findViewById(R.id.category_type_percent);
            holder.category_type_money = (TextView) convertView.findViewById(R.id.category_type_money);

            convertView.setTag(holder);
        } else {
            holder = (SellManageAdapter.ViewHolder) convertView.getTag();
        }

        holder.category_type_name.setText(sellManageList.get(position).get("CategoryTypeName"));
        holder.category_type_name.setTag(sellManageList.get(position).get("CategoryTypeID"));
        // A space is appended to the amount; a missing value shows as "null ".
        holder.category_type_money.setText(sellManageList.get(position).get("CategoryTypeMoney") + " ");

        float fCategoryTypeMoney = 0.00f;
        // Empty or missing money counts as 0; any other text that is not a number makes parseFloat
        // throw.
        if((sellManageList.get(position).get("CategoryTypeMoney")!=null)
                && !("".equals(sellManageList.get(position).get("CategoryTypeMoney"))))
        {
            fCategoryTypeMoney = Float.parseFloat(sellManageList.get(position).get("CategoryTypeMoney"));
        }

        float fCategoryTotalMoney = 0.00f;
        // The row's total follows the same rule, and a total of 0 gives a 0% share below.
        if((sellManageList.get(position).get("CategoryTotalMoney")!=null)
                && !("".equals(sellManageList.get(position).get("CategoryTotalMoney"))))
        {
            fCategoryTotalMoney = Float.parseFloat(sellManageList.get(position).get("CategoryTotalMoney"));
        }

        // Share of the total as a percentage: 250 of 1000 gives 25.0; a total of 0 gives 0.
        float ratio = fCategoryTotalMoney == 0 ? 0 : fCategoryTypeMoney/fCategoryTotalMoney*100;
        // Rounding goes through BigDecimal: 100 of 300 gives about 33.3333, which rounds half up
        // to 33.33 and shows as "33.33%", while 25 of 100 shows as "25.0%".
        BigDecimal b = new BigDecimal(ratio);
        float ratio_res = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        String strRatio = String.valueOf(ratio_res) + "%";
        holder.ratio.setText(strRatio);

        return convertView;
    }

    /**
     * Holds one row's views: the share, the category name and the category money.
     */
    private class ViewHolder {
        TextView ratio;
        TextView category_type_name;
        TextView category_type_money;
    }
}
