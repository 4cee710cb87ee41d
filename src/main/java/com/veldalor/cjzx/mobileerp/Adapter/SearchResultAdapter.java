/*
 * Shows search results as rows of goods name, stock with its unit, and a location name, all read
 * from a list of string maps. The location comes from the department name, or from the depot name
 * when the department is missing or is the text "null". A unit that is missing or "null" is
 * dropped. addMoreData appends a page to the held list, while ResetData swaps in a new list; both
 * redraw.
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

public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String,String>> mList;


    /**
     * Leaves the list and context null; only the two-argument constructor sets the fields that
     * getCount and getView read.
     */
    public SearchResultAdapter() {
    }
    public SearchResultAdapter(Context context, List<Map<String,String>> mList)
    {
        this.mList=mList;
        this.context=context;
    }


    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {

        return getView( position, null,null);

    }
    public long getItemId(int position) {
        return position;
    }
    public void addMoreData(List<Map<String,String>> moreStatus) {
        mList.addAll(moreStatus);
        notifyDataSetChanged();
    }
    /**
     * Replaces the list reference rather than copying it, so later addMoreData calls write into
     * the new list.
     */
    public void ResetData(List<Map<String,String>> moreStatus) {
        mList = moreStatus;
        notifyDataSetChanged();
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each new row view gets one inflate and three lookups; reused views bring back their
        // holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_list_item, null);
            holder = new ViewHolder();
            holder.goodsName=(TextView)convertView.findViewById(R.id.goods_name);
            holder.goodsStock=(TextView) convertView.findViewById(R.id.goods_stock);
            holder.goodsDep=(TextView) convertView.findViewById(R.id.txt_dep_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String goodsName= mList.get(position).get("GoodsName");
        String goodsStock= mList.get(position).get("StockAmount");
        String goodsDep=mList.get(position).get("DepartmentName");
        String goodsDepor=mList.get(position).get("DepotName");
        String goodsUnit=mList.get(position).get("UnitType");

            // A row with DepartmentName "null" and DepotName "Main" shows "Main"; if both are
            // missing, the location view is left empty.
            if(goodsDep==null||goodsDep.equals("null"))
            {
                goodsDep=goodsDepor;
            }
            if(goodsUnit==null||goodsUnit.equals("null"))
                goodsUnit="";

        holder.goodsName.setText(goodsName);

        // Stock "8" with unit "kg" gives "8kg"; with no unit it gives just "8".
        holder.goodsStock.setText(goodsStock+goodsUnit);
            holder.goodsDep.setText(goodsDep);

        return convertView;
    }

    private class ViewHolder {
        TextView goodsName;
        TextView goodsStock;
        TextView goodsDep;
    }
}
